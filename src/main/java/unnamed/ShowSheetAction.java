/*
 * Carries one SheetSpec as an editor event. Two events are equal exactly when their specs are
 * equal by ObjectUtils.areEqual, and the hash is taken from the spec alone, keeping both
 * consistent.
 */
package unnamed;

/**
 * Shows a bottom sheet built from spec.
 */
public final class ShowSheetAction extends EditorEvent {
    public final SheetSpec spec;

    public ShowSheetAction(SheetSpec spec) {
        this.spec = spec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowSheetAction)) {
            return false;
        }
        ShowSheetAction other = (ShowSheetAction) obj;
        return ObjectUtils.areEqual(spec, other.spec);
    }

    @Override
    public final int hashCode() {
        // A null spec hashes to 0, and multiplying by 1 leaves the spec's own hash unchanged.
        return java.util.Objects.hashCode(spec) * 1;
    }
}
