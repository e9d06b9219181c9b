/*
 * Immutable checklist entry whose equality, hash code and string form are all built from the same
 * three fields: id, text and checked state.
 */
package unnamed;

/**
 * A checklist entry with its id, text and checked state.
 */
public final class ChecklistItem {
    public final long id;
    public final String text;
    public final boolean isChecked;

    public ChecklistItem(long id, String text, boolean isChecked) {
        this.id = id;
        this.text = text;
        this.isChecked = isChecked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ChecklistItem)) {
            return false;
        }

        ChecklistItem other = (ChecklistItem) obj;

        // Fields are compared in turn, and the first mismatch returns false without checking the
        // rest; text comparison is left to ObjectUtils.areEqual.
        if (this.id != other.id) {
            return false;
        }

        if (!ObjectUtils.areEqual(this.text, other.text)) {
            return false;
        }

        if (this.isChecked != other.isChecked) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 31 * Long.hashCode(this.id);
        result = HashUtils.combine(result, 31, this.text);

        // A checked item adds 1 to the hash. Two items that differ only in checked state therefore
        // get hash codes exactly one apart.
        result += isChecked ? 1 : 0;

        return result;
    }

    @Override
    public final String toString() {
        return "ChecklistItem(id=" + this.id + ", text=" + this.text + ", isChecked=" + this.isChecked + ")";
    }
}
