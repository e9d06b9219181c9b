/*
 * Editor event with no data; the private constructor leaves INSTANCE as its only object.
 */
package unnamed;

/**
 * Shares the note.
 */
public final class ShareNoteAction extends EditorEvent {
    public static final ShareNoteAction INSTANCE = new ShareNoteAction();

    private ShareNoteAction() {
    }
}
