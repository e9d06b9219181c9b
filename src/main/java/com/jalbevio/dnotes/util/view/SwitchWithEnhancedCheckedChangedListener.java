/*
 * SwitchCompat that keeps its checked-change listener in a field. This lets setCheckedSilently
 * detach the listener, change the state without a callback, and attach it again.
 */
package com.jalbevio.dnotes.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchWithEnhancedCheckedChangedListener extends SwitchCompat {

  public CompoundButton.OnCheckedChangeListener checkedChangeListener;

  public SwitchWithEnhancedCheckedChangedListener(Context context) {
    super(context);
  }

  public SwitchWithEnhancedCheckedChangedListener(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Only a listener registered through setOnCheckedChangeListener is known here. If none was
   * registered, null is attached afterwards.
   */
  public final void setCheckedSilently(boolean checked) {
    super.setOnCheckedChangeListener(null);
    super.setChecked(checked);
    super.setOnCheckedChangeListener(this.checkedChangeListener);
  }

  @Override
  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    this.checkedChangeListener = listener;
    super.setOnCheckedChangeListener(this.checkedChangeListener);
  }
}
