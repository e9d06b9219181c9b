package unnamed;

/**
 * One item of the note editor's content (title, text, checklist, attachments, chips), as the view
 * model holds it.
 */
public abstract class EditorItem {
}
