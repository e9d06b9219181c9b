/*
 * Binds the dialog's categories into drawer_item rows: each row gets a tinted category icon, the
 * title, and the preferred font, with the current category in bold. A click reaches the
 * CategoryDialog only through dispatcher.owner, read at click time, so the callback and dialog
 * used are whatever that owner holds at that moment.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;

import java.util.ArrayList;

/**
 * The categories of the category dialog, each with its colour; the note's current category
 * (currentUuid) is shown bold. A click gives the category to the dialog's CategoryCallback
 * (onCategoryChanged) and closes the dialog.
 */
public final class CategoryListAdapter extends RecyclerView.Adapter<DrawerViewHolder> {
    public final Activity activity;
    public final FontPreference fontPreference;
    public final ArrayList<DCategory> categories;
    public final DNote note;
    public final String currentUuid;
    /**
     * Only its owner is read, and only inside the click listener.
     */
    public final ActionDispatcher dispatcher;

    public CategoryListAdapter(Activity activity, FontPreference fontPreference, ArrayList<DCategory> categories, DNote note,
                               String currentUuid, ActionDispatcher dispatcher) {
        this.activity = activity;
        this.fontPreference = fontPreference;
        this.categories = categories;
        this.note = note;
        this.currentUuid = currentUuid;
        this.dispatcher = dispatcher;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.jalbevio.bergnotes.R.layout.drawer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        final DCategory category = categories.get(position);
        ImageView icon = holder.rootView.findViewById(com.jalbevio.bergnotes.R.id.drawer_item_icon);
        icon.setImageResource(com.jalbevio.bergnotes.R.drawable.ic_nav_category);
        icon.setImageTintList(ColorStateList.valueOf(category.getColor()));
        TextView name = holder.rootView.findViewById(com.jalbevio.bergnotes.R.id.drawer_item_name);
        name.setText(category.getTitle());
        // With no font preference the typeface is null, so setTypeface applies just the bold or
        // normal style to the default family.
        Typeface typeface = fontPreference != null ? fontPreference.getTypeface() : null;
        // A null currentUuid matches no category, so then every row is normal weight.
        name.setTypeface(typeface, category.getUuid().equals(currentUuid) ? Typeface.BOLD : Typeface.NORMAL);
        holder.rootView.setOnClickListener(view -> {
            CategoryDialog owner = dispatcher.owner;
            ((CategoryCallback) owner.categoryCallback).onCategoryChanged(category);
            // The dismiss listener sets owner.dialog to null once the dialog has closed, so a late
            // click still reports the category but has nothing to dismiss.
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        });
    }
}
