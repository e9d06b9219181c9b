package unnamed;

/**
 * UI event: the category of the note was removed in the category dialog.
 */
public final class ChangeEvent {
}
