/*
 * Accessibility helper for a RecyclerView that keeps the base class's default delegate as helper
 * and returns its own item delegate from getAccessibilityDelegate.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHelper extends RecyclerAccessibilityBase {

    public final RecyclerView recyclerView;
    public final ItemAccessibility helper;
    public final ItemAccessibilityDelegate accessibilityDelegate;

    public RecyclerViewHelper(RecyclerView recyclerView) {
        super(recyclerView);
        // Read after super returns, so it holds whatever the base constructor stored.
        this.helper = defaultDelegate;
        this.accessibilityDelegate = new ItemAccessibilityDelegate(this, (byte) 4);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateBase getAccessibilityDelegate() {
        return accessibilityDelegate;
    }
}
