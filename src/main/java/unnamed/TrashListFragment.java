/*
 * Shows the notes whose is_trash flag is 1 and offers two bulk actions on them: empty the trash
 * and restore every note. Rows come from a NoteCursorLoader over the notes content provider. When
 * a search filter is passed in the loader arguments, the query is narrowed by title or content.
 * Each finished load records noteCount, and both menu actions check it before doing anything.
 * Multi-selection events from the event bus hide the menu items and show a floating action button
 * while a selection is active.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;

import np.NPFog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrashListFragment extends NoteListFragment {
	public static final int NO_VALUE = 0;

	public MenuItem emptyTrashItem;
	public MenuItem restoreAllItem;
	public FloatingActionButton fab;

	@Override
	public void setupView() {
		setToolbarTitle(new ResourceText(null, R.string.nav_trash, 0, null, 29));

		ItemClickSupport itemClickSupport = ItemClickSupport.attach(recyclerView);
		// One RecyclerItemListener class, built on this fragment, handles both long clicks and
		// plain clicks.
		itemClickSupport.longClickListener = new RecyclerItemListener(this);
		itemClickSupport.clickListener = new RecyclerItemListener(this);

		// The fragment registers in setupView so that onMultiNoteSelectionEvent starts receiving
		// events once the view is set up.
		eventBus.register(this);
	}

	@Override
	public String getFragmentTag() {
		return "intent_fragment_trash_list";
	}

	@Override
	public String getSelection() {
		return "is_trash = 1";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return createListView(inflater, container);
	}

	@Override
	public void onCreateOptionsMenu(
		final Menu menu,
		final MenuInflater inflater
	) {
		// Clearing first drops items from earlier inflations, so only the trash menu is shown. The
		// two items are kept in fields so that selection events can hide them later.
		menu.clear();
		inflater.inflate(R.menu.menu_trash, menu);

		emptyTrashItem = menu.findItem(R.id.menu_empty_trash);
		restoreAllItem = menu.findItem(R.id.menu_restore_all);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (getHostActivity() == null) {
			return false;
		}

		int itemId = item.getItemId();
		if (itemId == R.id.menu_empty_trash) {
			// noteCount comes from the last load that returned a cursor. An empty trash therefore
			// gets a snackbar instead of a confirmation sheet.
			if (noteCount > 0) {
				BottomSheetBuilder b = new BottomSheetBuilder();
				b.message = getString(R.string.md_delete_all_notes_in_the_trash_forever);
				// Nothing is deleted here; the delete only runs through DialogCallback with code 1
				// when the positive button is pressed.
				b.positiveListener = new DialogCallback(this, (byte) 1);
				b.positiveText = getString(R.string.menu_delete);
				b.negativeText = getString(R.string.md_cancel);
				b.build(requireHostActivity())
					.fragment.show(requireHostActivity(), "");
			} else {
				SnackbarManager.INSTANCE.makeSnackbar(snackbarParent, R.string.empty_trash_notes, SnackbarDuration.SHORT);
				SnackbarManager.INSTANCE.show();
			}
		} else if (itemId == R.id.menu_restore_all) {
			if (noteCount > 0) {
				Context context = requireHostContext();
				AppLog.trace();

				ContentValues values = new ContentValues();
				values.put("is_trash", 0);

				// Sets is_trash to 0 on every row that matches is_trash = 1, which restores every
				// trashed note in a single update.
				CoroutineLauncher.updateNotes(context, "is_trash = 1", values);
				AppLog.trace();

				// Restarting the loader runs the query again, so the list reflects the restore.
				// The confirmation snackbar is shown after a 250 ms delay.
				restartLoader();
				SnackbarManager.INSTANCE.makeSnackbar(snackbarParent, R.string.all_notes_restored, SnackbarDuration.SHORT);
				SnackbarManager.INSTANCE.showDelayed(250L);
			} else {
				SnackbarManager.INSTANCE.makeSnackbar(snackbarParent, R.string.empty_trash_notes, SnackbarDuration.SHORT);
				SnackbarManager.INSTANCE.show();
			}
		}

		// Every selected item is passed on to the parent, and this method returns false whichever
		// item was chosen.
		super.onOptionsItemSelected(item);
		return false;
	}

	@Override
	public void onLoadFinished(Object data) {
		Cursor cursor = (Cursor) data;
		AppLog.trace();

		// When the cursor is null, the adapter, noteCount and the empty-state views all keep their
		// previous state.
		if (cursor != null) {
			noteCount = cursor.getCount();

			AppLog.trace();
			noteAdapter.swapCursor(cursor);
			noteAdapter.notifyDataSetChanged();

			// With no trashed notes, the list area shows the empty-trash image and message in its
			// place.
			if (noteCount == 0) {
				emptyText.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.VISIBLE);
				emptyImage.setImageResource(R.drawable.bg_empty_brown_mountain);
				emptyText.setText(getString(R.string.empty_trash_notes));
			} else {
				emptyText.setVisibility(View.GONE);
				emptyImage.setVisibility(View.GONE);
			}

			return;
		}

		AppLog.trace();
	}

	@Override
	public void onLoaderReset() {
		// Gives the adapter a null cursor so it stops using the data from the reset loader.
		noteAdapter.swapCursor(null);
	}

	@Override
	public NoteCursorLoader onCreateLoader(Bundle args) {
		String selection = "is_trash = 1";
		String[] selectionArgs = null;

		// Searching only applies when key_note_search_filter equals 700. Locked notes then match
		// on title only, while unlocked notes match on title or content.
		if ((args != null) && args.containsKey("key_note_search_filter") &&
			(args.getInt("key_note_search_filter") == 700)) {

			selection = "is_trash = 1 AND ((is_locked = 0 AND title like ? OR is_locked = 0 AND content like ?) OR (is_locked = 1 AND title like ?))";
			if (args.containsKey("key_note_search_arguments")) {
				// All three placeholders get the same term wrapped for a substring LIKE match. For
				// example, the term milk becomes %milk%, which matches any title containing milk.
				selectionArgs = new String[] {
					"%" + args.getString("key_note_search_arguments") + "%",
					"%" + args.getString("key_note_search_arguments") + "%",
					"%" + args.getString("key_note_search_arguments") + "%"
				};
			} else {
				AppLog.trace();
			}
		}

		"Selection: ".concat(selection);
		AppLog.trace();

		return new NoteCursorLoader(requireHostContext(), NotesContentProvider.notesUri,
			selection, selectionArgs);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMultiNoteSelectionEvent(MultiNoteSelectionEvent event) {
		// The FAB is looked up only once, on the first event received while a host activity is
		// attached. On that first lookup it also gets its icon and its click handler,
		// FragmentClickListener with code 9.
		if (fab == null && getHostActivity() != null) {
			fab = (FloatingActionButton) requireHostActivity().findViewById(NPFog.d(2142628375));
			fab.setImageDrawable(DrawableLoader.load(
				requireHostContext(), R.drawable.ic_apps_white));
			fab.setOnClickListener(new FragmentClickListener(this, (byte) 9));
		}

		// The menu items are hidden while a selection is active and shown again once it ends. This
		// is skipped if the menu has not been created yet.
		if (restoreAllItem != null && emptyTrashItem != null) {
			restoreAllItem.setVisible(!event.selectionActive);
			emptyTrashItem.setVisible(!event.selectionActive);
		}

		if (event.selectionActive) {
			fab.show();
		} else {
			fab.hide();
		}
	}
}
