package unnamed;

import android.app.Activity;
import android.text.TextUtils;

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
	public Object categories;
	public Object selectedCategories;
	
	public boolean initialized;
	
	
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
		final DialogBuilder builder = new DialogBuilder(activity);
		builder.g(R.string.md_categorize_as);
		builder.f(R.string.nav_add_category);
		final DNote note = (DNote) this.note;
		final int color = ThemeUtils.i(activity, note.H(activity));
		builder.r = color;
		builder.O = true;
		builder.H = new CategoryDialogListener(this, (byte) 0);
		builder.v = new ActionDispatcher(this, (byte) 2);
		if (this.categories != null) {
			builder.G = new CategoryDialogAction(this, (byte) 0);
		}
		
		this.selectedCategories = CategoryUtils.r(CategoryUtils.a, false);
		if (!((ArrayList) this.selectedCategories).isEmpty()) {
			builder.a(
					new CategoryListAdapter(
							activity, (FontPreference) this.selectCallback,
							(ArrayList) this.selectedCategories, note, (String) this.title,
							new ActionDispatcher(this, (byte) 1)
					), null
			);
		} else {
			builder.b(R.string.md_no_categories_created);
		}
		if (!TextUtils.isEmpty(note.b())) {
			builder.e(R.string.md_remove_current);
			builder.x = new ActionDispatcher(this, (byte) 0);
		}
		final Dialog2 dialog = new Dialog2(builder);
		dialog.show();
	}
}
