package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The content of a bottom sheet (MaterialBottomSheetDialogImpl): title, message, a custom view
 * (or its layout), a menu, the positive and negative buttons and the dismiss listener. Unset parts
 * are hidden.
 */
public final class BottomSheetBuilder {
    public String title;
    public Typeface titleTypeface;
    public Integer titleColor;
    public String message;
    public int layoutRes;
    public View customView;
    public SheetMenuConfig menu;
    /**
     * Given the sheet once it is shown.
     */
    public ItemConsumer onShowAction;
    public boolean startExpanded;
    public boolean cancelable = true;
    public String positiveText;
    public Integer positiveTint;
    public ActionListener positiveListener;
    public String negativeText;
    public ActionListener negativeListener;
    public DismissListener dismissListener;

    /**
     * Inflates layoutRes into customView when no custom view is set.
     */
    public final BottomSheetHolder build(FragmentActivity activity) {
        if (this.customView == null && this.layoutRes != 0) {
            this.customView = LayoutInflater.from(activity).inflate(this.layoutRes, null);
        }
        MaterialBottomSheetDialogImpl sheet = new MaterialBottomSheetDialogImpl();
        sheet.builder = this;
        sheet.setCancelable(this.cancelable);
        return new BottomSheetHolder(sheet);
    }
}
