/*
 * Value holder for one checklist entry whose equality, hash and string form all use the id, the
 * text and the checked flag.
 */
package unnamed;

public final class ChecklistItem2 {
    public final long itemId;
    /**
     * Not final, so the text can change after construction, and that changes equals and hashCode;
     * avoid changing it while the item sits in a hash-based collection.
     */
    public String text;
    public final boolean checked;

    public ChecklistItem2(long itemId, String text, boolean checked) {
        // Rejects a null text with a NullPointerException before any field is set.
        text.getClass();
        this.itemId = itemId;
        this.text = text;
        this.checked = checked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        ChecklistItem2 that;
        if (!(obj instanceof ChecklistItem2)) {
            return false;
        }


        that = (ChecklistItem2) obj;
        if (this.itemId != that.itemId) {
            return false;
        }

        if (!ObjectUtils.areEqual(this.text, that.text)) {
            return false;
        }

        if (this.checked != that.checked) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Long.hashCode(itemId);
        hash = hash * 31;
        // Passes the text to HashUtils.combine with multiplier 31, so the hash draws on the same
        // three fields that equals compares.
        hash = HashUtils.combine(hash, 31, text);
        hash = Boolean.hashCode(checked) + hash;

        return hash;
    }

    @Override
    public final String toString() {
        String text = this.text;
        String str = "ChecklistItem(id=" + this.itemId + ", text=" + text + ", isChecked=" + checked + ")";
        return str;
    }
}
