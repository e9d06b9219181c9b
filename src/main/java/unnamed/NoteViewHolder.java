/*
 * Holds a note row's title text view and its icon and check views. The fields are left for the
 * binding code to fill after construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class NoteViewHolder extends ItemViewHolder
{
    public TextView titleView;
    public View iconView;
    public View checkView;
    
    public NoteViewHolder(final View view) {
        super(view);
    }
}
