/*
 * Wraps one checklist row for the editor list as an immutable value: its id, its text already
 * formatted for display, and the focus request to apply. Two rows compare equal only when all
 * three match, and the hash is built from the same three fields.
 */
package unnamed;

public final class ChecklistItemContainer extends ChecklistEditorItem
{
    public final int itemId;
    public final String formattedText;
    public final FocusState requestFocus;
    
    public ChecklistItemContainer(final int itemId, final String formattedText, final FocusState requestFocus) {
        super(itemId);
        // getClass() throws NullPointerException for a null text, so formattedText is never null.
        // requestFocus may be null.
        formattedText.getClass();
        this.itemId = itemId;
        this.formattedText = formattedText;
        this.requestFocus = requestFocus;
    }
    
    public final int getItemId() {
        return this.itemId;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChecklistItemContainer)) {
            return false;
        }
        final ChecklistItemContainer checklistItemContainer = (ChecklistItemContainer)o;
        return this.itemId == checklistItemContainer.itemId && ObjectUtils.areEqual(this.formattedText, checklistItemContainer.formattedText) && ObjectUtils.areEqual(this.requestFocus, checklistItemContainer.requestFocus);
    }
    
    @Override
    public final int hashCode() {
        // A null requestFocus adds 0 to the sum. The id is multiplied by 31 before being combined
        // with the text.
        return (this.requestFocus != null ? this.requestFocus.hashCode() : 0) + HashUtils.combine(Integer.hashCode(this.itemId) * 31, 31, this.formattedText);
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ChecklistItemContainer(id=");
        sb.append(this.itemId);
        sb.append(", formattedText=");
        sb.append(this.formattedText);
        sb.append(", requestFocus=");
        sb.append(this.requestFocus);
        sb.append(")");
        return sb.toString();
    }
}
