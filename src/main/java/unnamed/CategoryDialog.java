/*
 * Builds and shows a MaterialDialog for assigning a category to a note. The second constructor
 * stores the activity, note, title and three callbacks, and showDialog casts those fields back, so
 * it needs an instance built that way. showDialog tints widgets from the note's colour and wires
 * the dismiss, positive, negative and optional any-button handlers to objects that carry this
 * instance. It fills the body with a RecyclerView of queried categories, or a no-categories
 * message, and keeps the built dialog in dialog.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DNote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Dialog for choosing the category of a note.
 */
public final class CategoryDialog {
	public final Object activity;
	
	public final Serializable title;
	public final Object categoryCallback;
	
	public final Object removeCallback;
	
	public final Object selectCallback;
	public Object note;
	/**
	 * When this is non-null, an any-button handler is added; the no-arg constructor sets an empty
	 * array and the second constructor leaves it null.
	 */
	public Object categories;
	public Object selectedCategories;
	
	public boolean initialized;
	/**
	 * The dialog while it is shown.
	 */
	public MaterialDialog dialog;
	
	
	/**
	 * Fills the final fields with an AtomicBoolean and maps of capacity 16 and load factor 1.0;
	 * note stays null.
	 */
	public CategoryDialog() {
		this.activity = new AtomicBoolean();
		this.title = new HashMap(0x10, 1.0F);
		this.categoryCallback = new HashMap(0x10, 1.0F);
		this.removeCallback = new HashMap(0x10, 1.0F);
		this.selectCallback = new HashMap(0x10, 1.0F);
		this.categories = new String[0];
	}
	
	public CategoryDialog(final Activity activity, final DNote note, final String title, final CategoryCallback categoryCallback, final WorkerCallback removeCallback, final FontPreference selectCallback) {
		this.activity = activity;
		this.note = note;
		this.title = title;
		this.categoryCallback = categoryCallback;
		this.removeCallback = removeCallback;
		this.selectCallback = selectCallback;
		this.initialized = true;
	}
	
	public void showDialog() {
		final Activity activity = (Activity) this.activity;
		final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.title(R.string.md_categorize_as);
		builder.positiveText(R.string.nav_add_category);
		final DNote note = (DNote) this.note;
		// The note's colour, or black where it would not show on the dialog.
		final int noteColor = ColorUtils.getLegibleColor(activity, note.getColor());
		final int color = ColorUtils.hasContrast(noteColor, Color.WHITE) ? noteColor : Color.BLACK;
		builder.widgetColor(color);
		builder.autoDismiss(true);
		builder.dismissListener(new CategoryDialogListener(this, (byte) 0));
		// Each ActionDispatcher gets this dialog and a byte that selects its action: 2 for the add
		// button, 1 for list rows and 0 for removal.
		builder.onPositive(new ActionDispatcher(this, (byte) 2)::onClick);
		if (this.categories != null) {
			builder.onAny(new CategoryDialogAction(this, (byte) 0)::onClick);
		}
		
		this.selectedCategories = CategoryUtils.queryCategories(null, false);
		if (!((ArrayList) this.selectedCategories).isEmpty()) {
			// Builder.adapter takes the support library's RecyclerView, so the list is the custom view.
			final RecyclerView list = new RecyclerView(activity);
			list.setLayoutManager(new LinearLayoutManager(activity));
			list.setAdapter(
					new CategoryListAdapter(
							activity, (FontPreference) this.selectCallback,
							(ArrayList) this.selectedCategories, note, (String) this.title,
							new ActionDispatcher(this, (byte) 1)
					)
			);
			builder.customView(list, false);
		} else {
			builder.content(R.string.md_no_categories_created);
		}
		// The remove button appears only when the note already has a non-empty category id.
		if (!TextUtils.isEmpty(note.getCategoryId())) {
			builder.negativeText(R.string.md_remove_current);
			builder.onNegative(new ActionDispatcher(this, (byte) 0)::onClick);
		}
		final MaterialDialog dialog = builder.build();
		this.dialog = dialog;
		dialog.show();
	}
}
