package unnamed;

/**
 * A switch of an editor option sheet turned on or off.
 */
public final class ChecklistItemAction extends ChecklistOptionRequest {
    public final boolean enabled;

    public ChecklistItemAction(int position, boolean enabled) {
        super(position);
        this.enabled = enabled;
    }
}
