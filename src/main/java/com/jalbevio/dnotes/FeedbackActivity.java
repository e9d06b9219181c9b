/*
 * Builds a form screen: it binds a text input layout, a radio group and a message field, styles
 * the button with ButtonStyler and gives it FeedbackClickListener variant 0. A text view is
 * underlined and gets variant 1. The theme is chosen with dark taking precedence over AMOLED, then
 * light, and the toolbar Up button acts like a back press.
 */
package com.jalbevio.dnotes;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalbevio.bergnotes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import np.NPFog;

import unnamed.ButtonStyler;
import unnamed.BillingActivity;
import unnamed.AppStateHolder;
import unnamed.ThemeSelector;
import unnamed.FeedbackClickListener;

public class FeedbackActivity extends BillingActivity {
    public static final int INITIAL_RESULT_CODE;
    public RadioGroup feedbackTypeGroup;
    public TextInputLayout messageInputLayout;
    public EditText messageInput;

    @Override
    public final Integer getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void onResult(final AppStateHolder appStateHolder) {
        final ThemeSelector themeSelector = (ThemeSelector)appStateHolder.delegate;
        if (themeSelector.isDarkTheme) {
            this.setTheme(R.style.DNotes_DarkTheme);
        }
        else if (themeSelector.isAmoledTheme) {
            this.setTheme(R.style.DNotes_AmoledTheme);
        }
        else {
            this.setTheme(R.style.DNotes_LightTheme);
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.messageInputLayout = (TextInputLayout)this.findViewById(NPFog.d(2142628709));
        this.feedbackTypeGroup = (RadioGroup)this.findViewById(NPFog.d(2142627939));
        this.messageInput = (EditText)this.findViewById(NPFog.d(2142628358));
        final MaterialButton button = (MaterialButton)this.findViewById(NPFog.d(2142628459));
        // Keeps the button text color matched to its tint before the listener is attached.
        ButtonStyler.syncTextColorWithTint(button);
        button.setOnClickListener(new FeedbackClickListener(this, (byte)0));
        final TextView textView = (TextView)this.findViewById(NPFog.d(2142628294));
        // 0x8 is Paint.UNDERLINE_TEXT_FLAG, and OR-ing it in keeps the flags already set.
        textView.setPaintFlags(textView.getPaintFlags() | 0x8);
        textView.setOnClickListener(new FeedbackClickListener(this, (byte)1));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        // Returning true reports Up as handled after the back press.
        return true;
    }

    static {
        INITIAL_RESULT_CODE = RESULT_CANCELED;
    }
}
