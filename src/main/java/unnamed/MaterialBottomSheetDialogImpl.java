/*
 * Shows a bottom sheet whose views are filled from a BottomSheetBuilder. The builder must be
 * assigned before onActivityCreated, which otherwise logs an error and dismisses the sheet.
 * onCreateView inflates a shared layout. setupDialog then binds title, message, custom view, menu
 * and buttons, hiding each part the builder leaves null. On dismissal, the confirmed flag is
 * passed to the builder's dismiss listener if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalbevio.bergnotes.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import np.NPFog;

public class MaterialBottomSheetDialogImpl extends BottomSheetDialogFragment implements ActionEvent {
    public BottomSheetBuilder builder;
    public EditText editText;
    public CheckBox checkBox;
    /**
     * Set when the positive button closes the sheet; the builder's dismiss listener gets it.
     */
    public boolean confirmed;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Exception e;
        // Retain this fragment across configuration changes
        setRetainInstance(true);
        BottomSheetBuilder builder = this.builder;
        // A missing builder falls through to the error and dismiss at the end of this method.
        if (builder != null) {
            Dialog dialog = getDialog();
            // Without a dialog there are no views to fill, so the sheet is closed rather than
            // shown empty.
            if (dialog == null) {
                AppLog.logError("MaterialBottomSheetDialogImpl", "Dialog is required to setup bottom sheet dialog", new IllegalStateException("Dialog is required to setup bottom sheet dialog"));
                dismiss();
                return;
            }
            // The show listener gets this fragment, the dialog and the builder, and is installed
            // before the views are bound.
            dialog.setOnShowListener(new BottomSheetShowListener(this, dialog, builder));
            // Any exception while binding, such as a cast failure on a builder value or a missing
            // view, is logged and closes the sheet instead of crashing the activity.
            try {
                setupDialog(dialog, builder);
                return;
            } catch (Exception e2) {
                e = e2;
                String errorMessage = "Could not initialize bottom sheet dialog views";
                AppLog.logError("MaterialBottomSheetDialogImpl", errorMessage, e);
                dismiss();
                return;
            }
        }
        String errorMessage2 = "Builder is required to setup bottom sheet dialog";
        AppLog.logError("MaterialBottomSheetDialogImpl", errorMessage2, new IllegalStateException("Builder is required to setup bottom sheet dialog"));
        dismiss();
    }

    @Override
    public final int getTheme() {
        return R.style.ThemeOverlay_BottomSheetDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog;
        // The && check stops getResources from running before a context is attached. Tablets get a
        // plain BottomSheetDialog with this theme; other devices use the superclass dialog.
        if (getContext() != null && getResources().getBoolean(R.bool.is_tablet)) {
            dialog = new BottomSheetDialog(getContext(), getTheme());
        } else {
            dialog = super.onCreateDialog(bundle);
        }
        return dialog;
    }

    public final void setupDialog(final Dialog dialog, final BottomSheetBuilder builder) {
        TextView textView = (TextView) dialog.findViewById(NPFog.d(2142628291));
        // OptionalValue.value is null when the builder field is unset. The title must be a String,
        // and its typeface and colour apply only when a title exists.
        Object title = OptionalValue.of(builder.title).value;
        if (title != null) {
            textView.setText((String) title);
            Object titleTypeface = OptionalValue.of(builder.titleTypeface).value;
            if (titleTypeface != null) {
                textView.setTypeface((Typeface) titleTypeface);
            }
            Object titleColor = OptionalValue.of(builder.titleColor).value;
            if (titleColor != null) {
                textView.setTextColor(((Integer) titleColor).intValue());
            }
        } else {
            textView.setVisibility(View.GONE);
        }
        TextView textView2 = (TextView) dialog.findViewById(NPFog.d(2142628290));
        OptionalValue oPresent = OptionalValue.of(builder.message);
        // Fails fast with NullPointerException if the layout lacks the message view.
        Objects.requireNonNull(textView2);
        Object message = oPresent.value;
        if (message != null) {
            textView2.setText((String) message);
        } else {
            textView2.setVisibility(View.GONE);
        }
        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(NPFog.d(2142628848));
        Object customView = OptionalValue.of(builder.customView).value;
        if (customView != null) {
            View view = (View) customView;
            // A view can have only one parent, so a custom view still attached elsewhere is
            // detached first; addView would throw otherwise.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frameLayout.addView(view);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        OptionalValue.of(builder.menu).ifPresent(new MultiModeHandler(dialog, (byte) 9));
        this.editText = (EditText) dialog.findViewById(NPFog.d(2142628377));
        // Both input views are hidden here, but they stay reachable through the fields.
        this.editText.setVisibility(View.GONE);
        this.checkBox = (CheckBox) dialog.findViewById(NPFog.d(2142628477));
        this.checkBox.setVisibility(View.GONE);
        MaterialButton materialButton = (MaterialButton) dialog.findViewById(NPFog.d(2142628457));
        Object positiveText = OptionalValue.of(builder.positiveText).value;
        if (positiveText != null) {
            materialButton.setText((String) positiveText);
            // The custom tint is applied before ButtonStyler runs. The text colour is then derived
            // from the tint in effect, so it contrasts with the final background. requireNonNull
            // throws if no tint is left.
            Object positiveTint = OptionalValue.of(builder.positiveTint).value;
            if (positiveTint != null) {
                materialButton.setBackgroundTintList(ColorStateList.valueOf((Integer) positiveTint));
            }
            // The byte tells the shared ItemClickListener which button was pressed: 0 positive, 1
            // negative, 2 neutral.
            materialButton.setOnClickListener(new ItemClickListener(this, builder, (byte) 0));
            ButtonStyler.style(materialButton);
            ColorStateList colorStateList = materialButton.getBackgroundTintList();
            Objects.requireNonNull(colorStateList);
            materialButton.setTextColor(ColorUtils.getContrastingColor(colorStateList.getDefaultColor()));
        } else {
            materialButton.setVisibility(View.GONE);
        }
        MaterialButton materialButton2 = (MaterialButton) dialog.findViewById(NPFog.d(2142628300));
        Object negativeText = OptionalValue.of(builder.negativeText).value;
        if (negativeText != null) {
            materialButton2.setText((String) negativeText);
            materialButton2.setOnClickListener(new ItemClickListener(this, builder, (byte) 1));
        } else {
            materialButton2.setVisibility(View.GONE);
        }
        MaterialButton materialButton3 = (MaterialButton) dialog.findViewById(NPFog.d(2142628301));
        // The neutral text is always null here, so the neutral button is always hidden.
        Object neutralText = OptionalValue.of(null).value;
        if (neutralText != null) {
            materialButton3.setText((String) neutralText);
            materialButton3.setOnClickListener(new ItemClickListener(this, builder, (byte) 2));
        } else {
            materialButton3.setVisibility(View.GONE);
        }
        // 0 is View.VISIBLE. The extra view is hidden only when both the positive and negative
        // buttons are hidden.
        if (materialButton.getVisibility() != 0 && materialButton2.getVisibility() != 0) {
            dialog.findViewById(NPFog.d(2142628762)).setVisibility(View.GONE);
        }
    }

    public final void show(FragmentActivity activity, String tag) {
        // Shows through the activity's support fragment manager under the given tag.
        show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Captures confirmed as it stands at dismissal; the listener receives that value.
        AtomicBoolean atomicBoolean = new AtomicBoolean(this.confirmed);
        BottomSheetBuilder builder = this.builder;
        // The builder can be null here when setup dismissed the sheet for lacking one; then no
        // listener is called.
        if (builder != null) {
            Object dismissListener = OptionalValue.of(builder.dismissListener).value;
            if (dismissListener != null) {
                ((DismissListener) dismissListener).onDismissed(atomicBoolean.get());
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own LayoutParams are not applied.
        return View.inflate(getContext(), R.layout.sheet_base_layout, null);
    }
}
