package unnamed;

/**
 * What on a screen offered the pro upgrade (the pro feature or item that was touched); key is the
 * analytics item variant.
 */
public enum LaunchSource {
    AUTO_SYNC("auto_sync"),
    ITEM("item"),
    NAVIGATION_DRAWER_ITEM("navigation_drawer_item"),
    NOTE_ATTACHMENT_NAVIGATION_DRAWER_IMAGE("note_attachment_navigation_drawer_image"),
    NOTE_CHECKLIST_OPTION("note_checklist_option"),
    NOTE_PIN_SHORTCUT("note_pin_shortcut"),
    NOTE_SPEECH_INPUT("note_speech_input");

    public final String key;

    LaunchSource(String key) {
        this.key = key;
    }
}
