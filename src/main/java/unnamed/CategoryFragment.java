/*
 * Lists the notes of one category and lets the user edit or delete that category from the options
 * menu. setupView reads the category from the fragment arguments, colours the floating button with
 * it and registers for events. onCreateLoader queries the category's notes that are not in the
 * trash, optionally narrowed by a search text. onLoadFinished swaps the cursor into the adapter
 * and shows an empty-state message naming the category. New notes started here take its category
 * and, by default, its colour, and showCategory switches to another category and reloads.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.AddCategoryActivity;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends NoteListFragment2 {

    /**
     * Zero serves both as the empty-list count and as the fallback swipe action when the
     * preference is not a number.
     */
    public static final int DEFAULT_ZERO = 0;
    public MenuItem editMenuItem;
    public MenuItem deleteMenuItem;
    public DCategory category;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_category, menu);
        editMenuItem = menu.findItem(R.id.menu_category_edit);
        deleteMenuItem = menu.findItem(R.id.menu_category_delete);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createListView(inflater, container);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_category_edit) {
            if (getActivity() != null) {
                Intent i = new Intent(requireContext(), AddCategoryActivity.class);
                i.putExtra("key_dcategory_parcel", category);
                // Request code 6 identifies the category-edit result when it comes back to the
                // activity.
                requireActivity().startActivityForResult(i, 6);
            }
        } else if (id == R.id.menu_category_delete) {

            if (getContext() != null) {
                MaterialDialog.Builder categoryDeleteDialogBuilder = new MaterialDialog.Builder(requireContext());
                categoryDeleteDialogBuilder.title(R.string.md_delete_category);
                categoryDeleteDialogBuilder.content(R.string.md_your_notes_wont_be_deleted);
                categoryDeleteDialogBuilder.positiveText(R.string.menu_delete);
                categoryDeleteDialogBuilder.negativeText(R.string.md_cancel);
                // Only the positive button gets a handler; no handler is set for the negative
                // button.
                categoryDeleteDialogBuilder.onPositive(new CategoryFragmentListener(this)::onClick);
                MaterialDialog categoryDeleteDialog = categoryDeleteDialogBuilder.build();
                categoryDeleteDialog.show();
            }

            restartLoader();
        }
        super.onOptionsItemSelected(item);
        // Always returns false, after passing the item to the superclass.
        return false;
    }

    @Override
    public final String getFragmentTag() {
        return "intent_fragment_category_list";
    }

    @Override
    public final String getSelection() {
        // Trashed notes are excluded. The uuid arrives already quoted from getQuotedUuid and is
        // appended directly to the selection text, which getSelection rebuilds from the current
        // category field on each call.
        return "is_trash = 0 AND category_uuid = ".concat(category.getQuotedUuid());
    }

    @Override
    public final void onLoaderReset() {
        noteAdapter.swapCursor(null);
    }

    @Override
    public final void onLoadFinished(Object data) {

        Cursor cursor = (Cursor) data;

        Logger2.debug();

        if (cursor != null) {

            noteCount = cursor.getCount();

            Logger2.debug();

            // swap in the new Cursor
            noteAdapter.swapCursor(cursor);

            noteAdapter.notifyDataSetChanged();

            // Example: a category titled Work with no notes shows "Work " followed by the is_empty
            // string, together with the mountain image. Any other count hides both views.
            if (noteCount == DEFAULT_ZERO) {

                emptyText.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.bg_empty_mountain_flag_512);

                String emptyListMessage = category.getTitle();
                emptyListMessage = emptyListMessage + " " + getString(R.string.is_empty);

                emptyText.setText(emptyListMessage);

            } else {
                emptyText.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
            }
        } else {
            Logger2.debug();
        }
    }

    @Override
    public final NoteCursorLoader onCreateLoader(Bundle bundle) {
        Logger2.debug();
        String selection = getSelection();
        String[] selectionArgs = null;

        // search filter 700 restricts the notes to those matching the search text
        if (bundle != null && bundle.containsKey("key_note_search_filter")
                && bundle.getInt("key_note_search_filter") == 700) {
            // Locked notes match only on their title; unlocked notes match on content or title.
            // The three placeholders are filled in this order by the array below.
            selection = selection.concat(" AND ((content like ? AND is_locked = 0) OR (title like ? AND is_locked = 0) OR (is_locked = 1 AND title like?))");
            if (bundle.containsKey("key_note_search_arguments")) {
                String searchText = bundle.getString("key_note_search_arguments");
                // Each placeholder gets the same pattern, so searching milk yields %milk% three
                // times, a substring match anywhere in the field.
                selectionArgs = new String[]{"%" + searchText + "%", "%" + searchText + "%", "%" + searchText + "%"};
            } else {
                Logger2.debug();
            }
        }

        "Selection: ".concat(selection);
        Logger2.debug();
        return new NoteCursorLoader(requireActivity(), NotesContentProvider.notesUri, selection, selectionArgs);
    }

    @Override
    public final void setupView() {
        setHasOptionsMenu(true);
        // The fragment starts from an empty DCategory, so it still has a category when the
        // arguments carry no parcel.
        category = new DCategory();

        Bundle b = getArguments();

        if (b != null) {
            DCategory parcelCategory = b.getParcelable("key_dcategory_parcel");
            if (parcelCategory != null) {
                category = parcelCategory;
                GeneralUtils.logCategory(category, "no", false);
            }
        }

        if (category != null) {
            setToolbarTitle(new ResourceText(category.getTitle(), 0, 0, null, 30));
        }

        setupFab();

        // The button takes the category colour both as its background tint and as its ripple
        // colour; showCategory repeats this when the category changes.
        fab.setBackgroundTintList(ColorStateList.valueOf(category.getColor()));
        fab.setRippleColor(category.getColor());

        ItemClickSupport itemClickSupport = ItemClickSupport.attach(recyclerView);
        itemClickSupport.longClickListener = new RecyclerItemListener(this);
        itemClickSupport.clickListener = new RecyclerItemListener(this);

        String swipe = prefs.getString("settings_swipe_action", "0");
        Integer parseInt = StringsKt.toIntOrNull(swipe);
        // toIntOrNull returns null for non-numeric text, so a stored value such as abc falls back
        // to 0. The preference default string is also 0.
        final int swipeValue = parseInt != null ? parseInt : DEFAULT_ZERO;
        setSwipeAction(swipeValue);

        eventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMultiNoteSelectionEvent(MultiNoteSelectionEvent multiNoteSelectionEvent) {
        applySelectionMode(multiNoteSelectionEvent);
        boolean isActionModeActive = multiNoteSelectionEvent.selectionActive;

        // Edit and delete are hidden while multi-selection is active and shown again when it ends.
        // Nothing changes if the menu has not been created yet.
        if (editMenuItem != null && deleteMenuItem != null) {
            editMenuItem.setVisible(!isActionModeActive);
            deleteMenuItem.setVisible(!isActionModeActive);
        }
    }

    @Override
    public final void onNoteSelected(DNote model) {

        showFab();

        // The new note is tied to this category before the editor opens. The colour is copied too,
        // unless settings_category_color_for_new_notes is turned off.
        model.setCategoryId(category.getUuid());

        if (prefs.getBoolean("settings_category_color_for_new_notes", true)) {
            model.setColor(category.getColor());
        }

        if (getActivity() != null) {
            // Request code 1 marks the editor result, and pendingAction travels as the intent
            // action.
            requireActivity().startActivityForResult(new Intent(requireContext(), EditorActivity.class)
                            .putExtra("key_dnote_parcel", CompatUtils.toUiModelNote(model)).setAction(pendingAction),
                    1);
        }

        // Clearing pendingAction keeps a later note from being opened with the same action.
        pendingAction = null;
    }

    public final void showCategory(DCategory category) {
        // The category is assigned before restartLoader so that the reload's selection uses the
        // new uuid.
        this.category = category;
        restartLoader();
        fab.setBackgroundTintList(ColorStateList.valueOf(this.category.getColor()));
        fab.setRippleColor(this.category.getColor());
        String title = category.getTitle();
        setToolbarTitle(new ResourceText(title, 0, 0, null, 30));
    }
}
