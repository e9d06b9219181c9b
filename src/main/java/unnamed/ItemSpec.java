package unnamed;

/**
 * What a title or text row holder calls back.
 */
public final class ItemSpec {
    public final ChecklistManager manager;

    public ItemSpec(ChecklistManager manager) {
        this.manager = manager;
    }
}
