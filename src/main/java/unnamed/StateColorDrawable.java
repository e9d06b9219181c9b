/*
 * StateListDrawable that tints itself with selectedColor while state_selected is in the state set
 * and with normalColor otherwise. SRC_IN makes the color replace the drawable's own colors
 * wherever it is opaque. Both colors start at 0, which is fully transparent, until they are
 * assigned.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;

public final class StateColorDrawable extends StateListDrawable {
   public int normalColor;
   public int selectedColor;

   @Override
   public boolean isStateful() {
      // Reporting stateful makes the framework pass state changes to onStateChange.
      return true;
   }

   @Override
   public boolean onStateChange(int[] states) {
      boolean selected = false;

      for (int state : states) {
         if (state == android.R.attr.state_selected) {
            selected = true;
         }
      }

      if (selected) {
         this.setColorFilter(this.selectedColor, PorterDuff.Mode.SRC_IN);
      } else {
         this.setColorFilter(this.normalColor, PorterDuff.Mode.SRC_IN);
      }

      // The tint is applied before the superclass handles the state; its result tells whether the
      // appearance changed.
      return super.onStateChange(states);
   }
}
