/*
 * Spinner adapter whose item 0 serves as a header. In the drop-down that item is an invisible,
 * zero-height view. In the closed spinner it shows headerText instead of its own label, in the
 * black_70 colour when the theme is light. shownCount counts getView calls, and after the first
 * one getView looks up the position in hiddenPositions and shows headerText there as well.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalbevio.bergnotes.R;

public final class HeaderSpinnerAdapter extends ArrayAdapter {
    public final int[] hiddenPositions;
    public final boolean darkText;
    public String headerText;
    public int shownCount = 0;

    public HeaderSpinnerAdapter(Context context, int[] hiddenPositions, String[] itemsList) {
        super(context, android.R.layout.simple_spinner_dropdown_item, itemsList);
        this.hiddenPositions = hiddenPositions;
        this.darkText = ThemeUtils.isLightTheme(context);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position != 0) {
            // convertView is ignored and null is passed, so the hidden header view is never
            // recycled into a real row.
            view = super.getDropDownView(position, (View) null, parent);
        } else {
            TextView tv = new TextView(this.getContext());
            tv.setHeight(0);
            tv.setVisibility(View.GONE);
            view = tv;
        }

        // Runs for every drop-down row, turning off the list's vertical scroll bar.
        parent.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (this.shownCount > 0) {
            int[] arr = this.hiddenPositions;
            int i = 0;
            for (int size = arr.length; i < size; ++i) {
                if (arr[i] == position) {
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    if (this.darkText) {
                        tv.setTextColor(parent.getContext().getColor(R.color.black_70));
                    }

                    tv.setText(this.headerText);
                    return view;
                }
            }
            // Reached when the position is not in hiddenPositions; the lines after it run only if
            // noMatchingElement returns.
            Logger2.noMatchingElement();
        }
        if (position == 0) {
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            if (this.darkText) {
                tv.setTextColor(parent.getContext().getColor(R.color.black_70));
            }

            tv.setText(this.headerText);
        }
        this.shownCount++;
        return view;
    }
}
