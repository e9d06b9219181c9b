package unnamed;

/**
 * A click on an item of an editor option sheet (links, checklist and attachment options): position
 * is the item id, the ordinal of its ChecklistOptionType.
 */
public class ChecklistOptionRequest {
    public final int position;

    public ChecklistOptionRequest(int position) {
        this.position = position;
    }
}
