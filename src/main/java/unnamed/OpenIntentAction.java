package unnamed;

/**
 * Starts an activity for target; without one that handles it, an error toast is shown.
 */
public final class OpenIntentAction extends EditorEvent {
    public final android.content.Intent target;

    public OpenIntentAction(android.content.Intent target) {
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenIntentAction)) {
            return false;
        }
        OpenIntentAction other = (OpenIntentAction) obj;
        return ObjectUtils.areEqual(target, other.target);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(target) * 1;
    }
}
