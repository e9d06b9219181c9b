package unnamed;

/**
 * Which confirmation sheet of the editor is open, so its positive button knows what to do.
 */
public enum DialogState {
    NONE,
    DELETE_CONFIRMATION
}
