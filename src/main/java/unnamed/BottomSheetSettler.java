/*
 * Requests a bottom sheet state change by storing the target state and posting one shared runnable
 * on the sheet's view for the next animation frame. The settlePosted flag stops further calls from
 * posting it again for as long as the flag stays true.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class BottomSheetSettler {
  public final BottomSheetBehavior bottomSheet;

  public int state;

  public boolean settlePosted;

  public final ActionRunnable settleRunnable;

  public BottomSheetSettler(BottomSheetBehavior bottomSheetBehavior) {
    bottomSheet = bottomSheetBehavior;
    settleRunnable = new ActionRunnable(this, (byte) 2);
  }

  public void settleToState(int state) {
    BottomSheetBehavior behavior = bottomSheet;
    Reference reference = behavior.S;
    // Nothing happens when the behavior's view reference is missing or its view has been
    // collected, so in that case the state is not recorded either.
    if (reference != null && reference.get() != null) {
      this.state = state;
      if (!settlePosted) {
        View view = (View) behavior.S.get();
        Runnable runnable = settleRunnable;
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        view.postOnAnimation(runnable);
        settlePosted = true;
      }
    }
  }
}
