/*
 * Value object for a focus state that places the selection at a position and says whether to show
 * the keyboard. Equality, hashing and text all use both fields.
 */
package unnamed;

public final class PerformSelection extends FocusState {
    public final boolean showKeyboard;
    public final int selectionPosition;

    public PerformSelection(int selectionPosition, boolean showKeyboard) {
        this.selectionPosition = selectionPosition;
        this.showKeyboard = showKeyboard;
    }

    /**
     * Selects position Integer.MAX_VALUE and shows the keyboard unless flag bit 0x2 is set.
     * Example: flags 0 give showKeyboard true; flags 2 or 3 give false.
     */
    public PerformSelection(int flags) {
        this(Integer.MAX_VALUE, (flags & 2) == 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PerformSelection)) {
            return false;
        }
        PerformSelection selection = (PerformSelection) other;
        return this.selectionPosition == selection.selectionPosition && this.showKeyboard == selection.showKeyboard;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.selectionPosition);
        // Combines both fields with the usual multiplier 31, which keeps the hash consistent with
        // equals.
        return Boolean.hashCode(this.showKeyboard) + (hash * 31);
    }

    @Override
    public final String toString() {
        return "Perform(selectionPosition=" + this.selectionPosition + ", isShowKeyboard=" + this.showKeyboard + ")";
    }
}
