// Stand-in for the unavailable library com.jalbevio.materialchecklist (the app maker's own checklist
// view, not served anywhere): only what the app calls, doing the real work.
package com.jalbevio.materialchecklist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The checkbox of a checklist row. setCheckedQuietly changes the state without calling the
 * listener, so binding a row does not count as the user checking it.
 */
public class CheckboxWidget extends AppCompatCheckBox {
    private CompoundButton.OnCheckedChangeListener listener;

    public CheckboxWidget(Context context) {
        super(context);
    }

    public CheckboxWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedQuietly(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
