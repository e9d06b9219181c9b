package unnamed;

import android.content.Context;

/**
 * Typed reads of the settings the user chooses on the settings screen.
 */
public final class AppSettings {
    public final Context context;
    public final PrefsEditor prefs;

    public AppSettings(Context context, PrefsEditor prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * Text size of the home-screen widgets in sp (settings_widget_text_size).
     */
    public int getFontSize() {
        return this.prefs.getInt("settings_widget_text_size", 14);
    }

    /**
     * Background opacity of the home-screen widgets in percent (settings_widget_background_opacity_1).
     */
    public int getOpacity() {
        return this.prefs.getInt("settings_widget_background_opacity_1", 100);
    }

    /**
     * True when the note list shows one column (note_view_layout, set from the list's menu).
     */
    public boolean isSingleColumn() {
        return "note_view_linear".equals(this.prefs.getString("note_view_layout", "note_view_grid"));
    }

    /**
     * The chosen note text colour, -1 when none is set.
     */
    public int getTextColor() {
        return this.prefs.getInt("settings_text_color", -1);
    }

    /**
     * The default colour of new notes, -1 when none is set.
     */
    public int getNoteColor() {
        return this.prefs.getInt("settings_default_note_color", -1);
    }

    /**
     * Uri of the drawer header image, "" when none is chosen.
     */
    public String getHeaderImage() {
        return this.prefs.getString("settings_drawer_image_uri", "");
    }

    /**
     * The theme colour (settings_background_theme_color): ColorUtils.LIGHT_COLOR, DARK_COLOR or
     * AMOLED_COLOR; light when none is stored.
     */
    public int getThemeColor() {
        return this.prefs.getInt("settings_background_theme_color", ColorUtils.LIGHT_COLOR);
    }

    /**
     * Number of content lines a note card previews (settings_note_number_preview_lines).
     */
    public int getMaxNoteLines() {
        return this.prefs.getInt("settings_note_number_preview_lines", 3);
    }

    /**
     * Note text size in the editor, in sp (settings_note_text_size).
     */
    public int getNoteTextSize() {
        return this.prefs.getInt("settings_note_text_size", 16);
    }

    /**
     * Columns of the attachment grid in the editor (settings_attachment_columns).
     */
    public int getAttachmentColumns() {
        return this.prefs.getInt("settings_attachment_columns", 3);
    }

    /**
     * Index into R.array.pref_date_format (settings_date_display_format, stored as a string).
     */
    public int getDateFormatIndex() {
        return Integer.parseInt(this.prefs.getString("settings_date_display_format", "0"));
    }

    /**
     * Whether the text colour applies to note titles too (settings_change_title_text_color).
     */
    public boolean isChangeTitleTextColorEnabled() {
        return this.prefs.getBoolean("settings_change_title_text_color", false);
    }

    /**
     * Indexes of the optional drawer items shown (0 favourite, 1 attachment, 2 reminder, 3 locked),
     * stored as "0,2," in settings_navigation_drawer_show; all four when nothing is stored.
     */
    public java.util.List<Integer> getNavigationDrawerItems() {
        java.util.List<Integer> items = new java.util.ArrayList<>();
        for (String index : this.prefs.getString("settings_navigation_drawer_show", "0,1,2,3,").split(",")) {
            if (!index.isEmpty()) {
                items.add(Integer.valueOf(index));
            }
        }
        return items;
    }

    /**
     * The reminder tone chosen with the ringtone picker (before Android O), the platform's default
     * notification sound when none is stored.
     */
    public android.net.Uri getNotificationTone() {
        String tone = this.prefs.getString("settings_notification_tone", null);
        return tone != null ? android.net.Uri.parse(tone)
                : android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION);
    }
}
