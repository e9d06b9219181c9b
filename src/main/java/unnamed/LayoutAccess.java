/*
 * Declares read-only queries over a layout's child views by index, anchor and position.
 */
package unnamed;

import android.view.View;

public interface LayoutAccess {

    int getChildCount();

    int getViewIndex(View view);

    View getViewAt(int index);

    int getAnchorIndex();

    int getViewPosition(View view);
}
