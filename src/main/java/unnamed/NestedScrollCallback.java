/*
 * Adds a nested-scroll callback that receives consumed and unconsumed distances on both axes, a
 * scroll type and a consumed array.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallback extends NestedScrollParentBase {

    void onNestedScroll(View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);

}
