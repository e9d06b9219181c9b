package unnamed;

/**
 * The two callbacks given to a checklist row holder (for example click and long click).
 */
public final class ChecklistSpec {
    public final Object first;
    public final Object second;

    public ChecklistSpec(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
