/*
 * Static helper that forwards tooltip text straight to View.setTooltipText.
 */
package unnamed;

import android.view.View;

public abstract class ViewTooltipHelper {
  public static void setTooltipText(View view,
      CharSequence tooltipText) {
    view.setTooltipText(tooltipText);
  }
}
