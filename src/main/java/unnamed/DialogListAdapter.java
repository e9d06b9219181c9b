/*
 * Binds the items in the dialog builder's list l to RecyclerView rows inflated from a given
 * layout. Each created row gets the md_list_selector background. Each bind sets the title's text,
 * colour and gravity, and sets a compound button by the dialog's mode: a radio button checked at
 * builder.z, or a checkbox checked for positions in B. Two-child rows are then reordered so the
 * button sits on the aligned side.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalbevio.bergnotes.R;

import java.util.ArrayList;

public final class DialogListAdapter extends BaseRecyclerAdapter {

    public final Dialog2 dialog;
    public final int itemLayoutRes;
    /**
     * Read once from the builder at construction, so later changes to builder.f do not reach this
     * adapter.
     */
    public final br0 itemPosition;
    public Dialog2 cachedDialog;

    public DialogListAdapter(Dialog2 dialogInstance, int itemLayoutRes) {
        this.dialog = dialogInstance;
        this.itemLayoutRes = itemLayoutRes;
        DialogBuilder builder = dialog.o;
        this.itemPosition = builder.f;
    }

    @Override
    public int getItemCount() {
        ArrayList items = dialog.o.l;
        // Zero when the builder has no item list, so a dialog without items shows an empty list.
        return items != null ? items.size() : 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(itemLayoutRes, parent, false);
        DialogBuilder builder = dialog.o;
        int idRes = R.attr.md_list_selector;
        Context context = builder.a;
        // Looks up md_list_selector in the builder's context first and falls back to the dialog's
        // own context when that lookup yields null.
        Drawable rippleEffect = ge2.r(context, idRes);
        if (rippleEffect == null) {
            rippleEffect = ge2.r(dialog.getContext(), idRes);
        }
        view.setBackground(rippleEffect);
        return new d50(view, this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holderCallback, int position) {
        d50 controller = (d50) holderCallback;
        View itemView = controller.m;
        CompoundButton icon = controller.G;
        TextView titleView = controller.H;


        DialogBuilder builder = dialog.o;

        // Every bind sets the row enabled, so a recycled row never keeps an earlier disabled
        // state.
        itemView.setEnabled(true);


        // Mode 1 binds a radio button to builder.z and mode 2 binds a checkbox to whether B
        // contains the position. Any other value leaves the compound button as inflated.
        int i = az.r(this.dialog.A);
        if (i != 1) {
            if (i == 2) {
                CheckBox checkbox = (CheckBox) icon;
                boolean isChecked = this.dialog.B.contains(position);
                // The checkbox gets the same builder.q colour that the radio branch uses for its
                // checked state.
                jp2.l(checkbox, builder.q);
                checkbox.setChecked(isChecked);
                checkbox.setEnabled(true);
            }
        } else {
            int radioColor;
            RadioButton radioButton = (RadioButton) icon;
            boolean isChecked = builder.z == position;
            // A negative state id in ColorStateList means that state must be absent. Both disabled
            // states share radioColor, which is assigned inside the array: ge2.k on
            // textColorPrimary picks opaque black (-0x1000000) or white (-0x1), and ge2.a combines
            // that with 0.3f.
            radioButton.setButtonTintList(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}
                    },
                    new int[]{
                            // Enabled, unchecked
                            ge2.q(R.attr.colorControlNormal, 0, radioButton.getContext()),
                            // Enabled, checked
                            builder.q,
                            // Disabled, unchecked
                            radioColor = ge2.a((ge2.k(ge2.q(android.R.attr.textColorPrimary,
                                    0, radioButton.getContext())) ? -0x1000000 : -0x1),
                                    0.3f
                            ),
                            // Disabled, checked
                            radioColor
                    }
            ));
            radioButton.setChecked(isChecked);
            radioButton.setEnabled(true);
        }
        // Here builder.l is not null, because a position is only bound after getItemCount returned
        // a positive size.
        titleView.setText((CharSequence) builder.l.get(position));
        titleView.setTextColor(builder.L);
        Dialog2.f(titleView, builder.C);
        ViewGroup v = (ViewGroup) itemView;
        LinearLayout ll = (LinearLayout) v;
        br0 gravity = this.itemPosition;
        // Always adds CENTER_VERTICAL to br0.a(), so only the horizontal alignment varies between
        // dialogs.
        ll.setGravity(gravity.a() | Gravity.CENTER_VERTICAL);


        // Only two-child rows are reordered.
        if (v.getChildCount() == 2) {
            // END alignment in a left-to-right layout moves a leading button behind the text, e.g.
            // [check, title] becomes [title, check]. The text's left and right padding are swapped
            // so its spacing follows it to the other side.
            if (gravity == br0.END && (builder.a.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL)) {
                if (v.getChildAt(0) instanceof CompoundButton) {
                    CompoundButton cb = (CompoundButton) v.getChildAt(0);
                    v.removeView(cb);
                    // With the button removed, the text is now at index 0. It is removed and
                    // re-added so that it comes before the button.
                    final TextView target = (TextView) v.getChildAt(0);
                    v.removeView(target);
                    target.setPadding(target.getPaddingRight(), target.getPaddingTop(), target.getPaddingLeft(), target.getPaddingBottom());
                    v.addView(target);
                    v.addView(cb);
                }
            } else {
                // Mirror case: START alignment in a right-to-left layout moves a trailing button
                // to the front, giving [check, title], with the same padding swap.
                if (gravity == br0.START &&
                        (builder.a.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)) {
                    if (v.getChildAt(1) instanceof CompoundButton) {
                        CompoundButton cb = (CompoundButton) v.getChildAt(1);
                        v.removeView(cb);
                        // Index 0 still holds the text, because the removed button was at index 1.
                        final TextView target2 = (TextView) v.getChildAt(0);
                        v.removeView(target2);
                        target2.setPadding(target2.getPaddingRight(), target2.getPaddingTop(), target2.getPaddingLeft(), target2.getPaddingBottom());
                        v.addView(cb);
                        v.addView(target2);
                    }
                }
            }
        }


        // After any reordering, the compound button loses its own background at whichever index it
        // now sits, leaving only the row's selector background.
        if (v.getChildCount() == 2) {
            if (v.getChildAt(0) instanceof CompoundButton) {
                v.getChildAt(0).setBackground(null);
            } else if (v.getChildAt(1) instanceof CompoundButton) {
                v.getChildAt(1).setBackground(null);
            }
        }
    }
}
