/*
 * Shows a list of notes filtered by the current navigation mode and runs a cursor loader against
 * the notes content provider. selectNavigation turns a navigation code into navigationMode,
 * updates the toolbar and sort item, and starts or restarts the loader. onCreateLoader then builds
 * the SQL selection from getSelection, from the code carried in the bundle, or as a text search.
 * onLoadFinished swaps the cursor into the adapter and shows an empty-state picture when there are
 * no rows. onNoteSelected tags the chosen note and opens it in EditorActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;

import java.util.Objects;

public class NotesListFragment extends NoteListFragment2 {
    public static final int DEFAULT_FILTER = 0;
    /**
     * Stays null until setupView runs; getSelection and onCreateLoader call its filter methods, so
     * either one throws a NullPointerException if it runs before setup.
     */
    public NoteQueryBuilder noteQueryBuilder;
    /**
     * selectNavigation maps codes to modes: 600→1, 601→2, 602→3, 603→4, 604→6, 605→5. Mode 6 is
     * tested directly, while the other branches go through Strings.ordinalOf.
     */
    public int navigationMode = 1;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first stops a repeated menu creation from stacking a second copy of menu_main's
        // items.
        menu.clear();
        menuInflater.inflate(R.menu.menu_main, menu);
        // Called after inflating so the superclass sees menu_main's items; sortMenuItem is only
        // touched once it returns.
        super.onCreateOptionsMenu(menu, menuInflater);
        // Mode 6 is checked before navigationIndex. It hides sortMenuItem and shows the locked title.
        if (this.navigationMode == 6) {
            this.sortMenuItem.setVisible(false);
            setToolbarTitle(new ResourceText(null, R.string.nav_locked, 0, null, 29));
            return;
        }
        this.sortMenuItem.setVisible(true);
        // Indices 1 to 4 pick the favourite, attachment, reminder and archive titles; every other
        // index, including 5, falls through to the plain notes title.
        int navigationIndex = Strings.ordinalOf(this.navigationMode);
        if (navigationIndex != 1) {
            if (navigationIndex != 2) {
                if (navigationIndex != 3) {
                    if (navigationIndex != 4) {
                        setToolbarTitle(new ResourceText(null, R.string.nav_notes, 0, null, 29));
                        return;
                    } else {
                        setToolbarTitle(new ResourceText(null, R.string.nav_archive, 0, null, 29));
                        return;
                    }
                } else {
                    setToolbarTitle(new ResourceText(null, R.string.nav_reminder, 0, null, 29));
                    return;
                }
            } else {
                setToolbarTitle(new ResourceText(null, R.string.nav_attachment, 0, null, 29));
                return;
            }
        } else {
            setToolbarTitle(new ResourceText(null, R.string.nav_favorite, 0, null, 29));
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createListView(layoutInflater, viewGroup);
    }

    @Override
    public final String getFragmentTag() {
        return "intent_fragment_main_list";
    }

    @Override
    public final String getSelection() {
        NoteQueryBuilder noteQueryBuilder2;
        // Index 1 gives favourites, 2 active, 3 reminders, 4 archived and 5 locked; any other
        // index gets the not-trashed filter. Both arms of the last branch use the same builder, so
        // that split only chooses between lockedFilter and notTrashedFilter.
        int navigationIndex = Strings.ordinalOf(this.navigationMode);
        if (navigationIndex == 1) {
            return this.noteQueryBuilder.favouriteFilter();
        }
        if (navigationIndex == 2) {
            return this.noteQueryBuilder.activeFilter();
        }
        if (navigationIndex == 3) {
            return this.noteQueryBuilder.reminderFilter();
        }
        if (navigationIndex == 4) {
            return this.noteQueryBuilder.archivedFilter();
        }
        if (navigationIndex != 5) {
            noteQueryBuilder2 = this.noteQueryBuilder;
        } else {
            noteQueryBuilder2 = this.noteQueryBuilder;
            return noteQueryBuilder2.lockedFilter();
        }
        return noteQueryBuilder2.notTrashedFilter();
    }

    @Override
    public final void onLoaderReset() {
        this.noteAdapter.swapCursor(null);
    }

    @Override
    public final void onLoadFinished(Object obj) {
        Cursor cursor = (Cursor) obj;
        AppLog.trace();
        // A null cursor only logs, and noteCount, the adapter and the empty-state views keep their
        // previous state.
        if (cursor != null) {
            // The row count stored here decides the branch below: a cursor with 0 rows shows the
            // empty-state views, while one with 3 rows hides them.
            this.noteCount = cursor.getCount();
            AppLog.trace();
            this.noteAdapter.swapCursor(cursor);
            this.noteAdapter.notifyDataSetChanged();
            AppLog.trace();
            if (this.noteCount == 0) {
                // The image and text are chosen per navigation index, and indices 3 and 4 share
                // one image.
                this.emptyText.setVisibility(View.VISIBLE);
                this.emptyImage.setVisibility(View.VISIBLE);
                int navigationIndex = Strings.ordinalOf(this.navigationMode);
                if (navigationIndex != 1) {
                    if (navigationIndex != 2) {
                        if (navigationIndex != 3) {
                            if (navigationIndex != 4) {
                                if (navigationIndex != 5) {
                                    this.emptyImage.setImageResource(R.drawable.bg_empty_boat_mountain);
                                    this.emptyText.setText(getString(R.string.empty_main_notes));
                                    return;
                                }
                                this.emptyImage.setImageResource(R.drawable.bg_empty_mountain_birds);
                                this.emptyText.setText(getString(R.string.empty_locked_notes));
                                return;
                            }
                            this.emptyImage.setImageResource(R.drawable.bg_empty_ice_berg_birds);
                            this.emptyText.setText(R.string.empty_archived_notes);
                            return;
                        }
                        this.emptyImage.setImageResource(R.drawable.bg_empty_ice_berg_birds);
                        this.emptyText.setText(R.string.empty_no_reminders);
                        return;
                    }
                    this.emptyImage.setImageResource(R.drawable.bg_empty_mountain_birds);
                    this.emptyText.setText(R.string.empty_no_attachments);
                    return;
                }
                this.emptyImage.setImageResource(R.drawable.bg_empty_windmill);
                this.emptyText.setText(getString(R.string.empty_favorite_notes));
                return;
            }
            // Both views are hidden again, so a picture left over from an earlier empty result
            // does not stay on top of real rows.
            this.emptyText.setVisibility(View.GONE);
            this.emptyImage.setVisibility(View.GONE);
            return;
        }
        AppLog.trace();
    }

    @Override
    public final NoteCursorLoader onCreateLoader(Bundle bundle) {
        // The selection comes from one of four places. A null bundle uses getSelection, a bundle
        // without the filter key gives an empty selection, code 700 builds a search, and any other
        // code maps straight to a filter.
        String str;
        String[] strArr = null;
        AppLog.trace();
        if (bundle != null) {
            if (bundle.containsKey("key_note_search_filter")) {
                int i = bundle.getInt("key_note_search_filter");
                // Code 700 keeps the current list's filter and joins a text match onto it with
                // AND.
                if (i == 700) {
                    int navigationIndex = Strings.ordinalOf(this.navigationMode);
                    if (navigationIndex != 1) {
                        if (navigationIndex != 2) {
                            if (navigationIndex != 3) {
                                // Unlocked notes are matched on content or title, while locked
                                // notes match on title only, which leaves three placeholders bound
                                // in the order content, title, title.
                                if (navigationIndex == 4) {
                                    AppLog.trace();
                                    str = this.noteQueryBuilder.archivedFilter().concat(" AND ((is_locked = 0 AND content like ?) OR (is_locked = 0 AND title LIKE ?) OR (is_locked = 1 AND title LIKE ?))");
                                } else if (navigationIndex != 5) {
                                    AppLog.trace();
                                    str = this.noteQueryBuilder.notTrashedFilter().concat(" AND ((is_locked = 0 AND content like ?) OR (is_locked = 0 AND title LIKE ?) OR (is_locked = 1 AND title LIKE ?))");
                                } else {
                                    AppLog.trace();
                                    // The locked list wraps lockedFilter and a title match in
                                    // parentheses, leaving a single placeholder.
                                    str = "(" + this.noteQueryBuilder.lockedFilter() + " AND title LIKE ?)";
                                }
                            } else {
                                AppLog.trace();
                                str = this.noteQueryBuilder.reminderFilter().concat(" AND ((is_locked = 0 AND content like ?) OR (is_locked = 0 AND title LIKE ?) OR (is_locked = 1 AND title LIKE ?))");
                            }
                        } else {
                            AppLog.trace();
                            str = this.noteQueryBuilder.activeFilter().concat(" AND ((is_locked = 0 AND content like ?) OR (is_locked = 0 AND title LIKE ?) OR (is_locked = 1 AND title LIKE ?))");
                        }
                    } else {
                        AppLog.trace();
                        str = this.noteQueryBuilder.favouriteFilter().concat(" AND ((is_locked = 0 AND content like ?) OR (is_locked = 0 AND title LIKE ?) OR (is_locked = 1 AND title LIKE ?))");
                    }
                    if (bundle.containsKey("key_note_search_arguments")) {
                        // Locked notes are only searched by title, so they need a single argument
                        if (this.navigationMode == 6) {
                            strArr = new String[]{"%" + bundle.getString("key_note_search_arguments") + "%"};
                        } else {
                            // Every placeholder receives the same wrapped term: searching for cat
                            // binds %cat% three times, so the text may appear anywhere in the
                            // content or title.
                            strArr = new String[]{"%" + bundle.getString("key_note_search_arguments") + "%", "%" + bundle.getString("key_note_search_arguments") + "%", "%" + bundle.getString("key_note_search_arguments") + "%"};
                        }
                    } else {
                        AppLog.trace();
                    }
                } else {
                    // These codes are the ones selectNavigation puts in the bundle. Code 600 has
                    // no case, so it, like any unlisted code, gets notTrashedFilter.
                    switch (i) {
                        case 601:
                            str = this.noteQueryBuilder.favouriteFilter();
                            break;
                        case 602:
                            str = this.noteQueryBuilder.activeFilter();
                            break;
                        case 603:
                            str = this.noteQueryBuilder.reminderFilter();
                            break;
                        case 604:
                            str = this.noteQueryBuilder.lockedFilter();
                            break;
                        case 605:
                            str = this.noteQueryBuilder.archivedFilter();
                            break;
                        default:
                            str = this.noteQueryBuilder.notTrashedFilter();
                            break;
                    }
                }
            } else {
                str = "";
            }
        } else {
            str = getSelection();
        }
        "Selection: ".concat(str);
        AppLog.trace();
        // strArr stays null except for a search whose bundle carried arguments.
        return new NoteCursorLoader(requireActivity(), NotesContentProvider.notesUri, str, strArr);
    }

    @Override
    public final void onNoteSelected(DNote dNote) {
        showFab();
        AppLog.trace();
        // Before the editor opens, the note is marked to match the current list: index 1 sets
        // favourite, 4 sets archive and 5 sets locked. Other indices leave the note unchanged.
        int navigationIndex = Strings.ordinalOf(this.navigationMode);
        if (navigationIndex != 1) {
            if (navigationIndex != 4) {
                if (navigationIndex != 5) {
                    AppLog.trace();
                } else {
                    try {
                        if (getContext() != null) {
                            Context requireContext = requireContext();
                            String pincode = UserConfigTableHelper.getPincode(requireContext);
                            // A note is locked only when a saved pincode exists and is at least
                            // R.integer.default_pincode_min_length characters long; a shorter or
                            // empty pincode leaves it unlocked.
                            if (!TextUtils.isEmpty(pincode)) {
                                Objects.requireNonNull(pincode);
                                if (pincode.length() >= requireContext.getResources().getInteger(R.integer.default_pincode_min_length)) {
                                    AppLog.trace();
                                    dNote.setLocked(1);
                                }
                            }
                        }
                    } catch (SQLException e) {
                        // If the pincode query fails, the error is logged and the note opens
                        // unlocked.
                        AppLog.logError("p21", "SQLException querying database for user config pincode", e);
                    }
                }
            } else {
                AppLog.trace();
                dNote.setArchive(1);
            }
        } else {
            AppLog.trace();
            dNote.setFavourite(1);
        }
        if (getActivity() != null) {
            Activity activity = requireActivity();
            Context context = requireContext();
            String action = this.pendingAction;
            // The note travels to the editor as its UI model in the key_dnote_parcel extra, and
            // pendingAction, when set, becomes the intent's action.
            Intent intent = new Intent(context, EditorActivity.class).putExtra("key_dnote_parcel", CompatUtils.toUiModelNote(dNote));
            if (action != null) {
                intent.setAction(action);
            }
            // Request code 1 marks this editor launch when the result comes back.
            activity.startActivityForResult(intent, 1);
        }
        // It is cleared even when no activity is attached, so a pending action serves at most one
        // launch.
        this.pendingAction = null;
    }

    /**
     * The mode is stored even when rootView is null, so it takes effect when the view exists. 600
     * uses initLoader. 601 to 605 restart the loader with the code in the bundle, which sends
     * onCreateLoader down its direct-filter branch. Unknown codes change nothing.
     */
    public final void selectNavigation(int i) {
        AppLog.trace();
        Bundle bundle = new Bundle();
        // The bundle carries the raw code rather than navigationMode, and onCreateLoader's switch
        // matches it against 601 to 605.
        bundle.putInt("key_note_search_filter", i);
        switch (i) {
            case 600:
                AppLog.trace();
                this.navigationMode = 1;
                if (this.rootView != null) {
                    this.sortMenuItem.setVisible(true);
                    setToolbarTitle(new ResourceText(null, R.string.nav_notes, 0, null, 29));
                    initLoader();
                    return;
                }
                return;
            case 601:
                AppLog.trace();
                this.navigationMode = 2;
                if (this.rootView != null) {
                    this.sortMenuItem.setVisible(true);
                    setToolbarTitle(new ResourceText(null, R.string.nav_favorite, 0, null, 29));
                    restartLoader(bundle);
                    return;
                }
                return;
            case 602:
                AppLog.trace();
                this.navigationMode = 3;
                if (this.rootView != null) {
                    this.sortMenuItem.setVisible(true);
                    setToolbarTitle(new ResourceText(null, R.string.nav_attachment, 0, null, 29));
                    restartLoader(bundle);
                    return;
                }
                return;
            case 603:
                AppLog.trace();
                this.navigationMode = 4;
                if (this.rootView != null) {
                    this.sortMenuItem.setVisible(true);
                    setToolbarTitle(new ResourceText(null, R.string.nav_reminder, 0, null, 29));
                    restartLoader(bundle);
                    return;
                }
                return;
            case 604:
                AppLog.trace();
                // Code 604 maps to mode 6, not 5, and hides the sort item, which matches the
                // locked branch checked first in onCreateOptionsMenu.
                this.navigationMode = 6;
                if (this.rootView != null) {
                    this.sortMenuItem.setVisible(false);
                    setToolbarTitle(new ResourceText(null, R.string.nav_locked, 0, null, 29));
                    restartLoader(bundle);
                    return;
                }
                return;
            case 605:
                AppLog.trace();
                this.navigationMode = 5;
                if (this.rootView != null) {
                    this.sortMenuItem.setVisible(true);
                    setToolbarTitle(new ResourceText(null, R.string.nav_archive, 0, null, 29));
                    restartLoader(bundle);
                    return;
                }
                return;
            default:
                AppLog.trace();
                return;
        }
    }

    @Override
    public final void setupView() {
        // The query builder is created here, and getSelection and onCreateLoader rely on it.
        this.noteQueryBuilder = new NoteQueryBuilder((byte) 11);
        setupFab();
        // Taps and long presses on recycler items both go to RecyclerItemListener instances bound
        // to this fragment.
        ItemClickSupport attach = ItemClickSupport.attach(this.recyclerView);
        attach.longClickListener = new RecyclerItemListener(this);
        attach.clickListener = new RecyclerItemListener(this);
        // The swipe preference is stored as a string. A value that does not parse as an integer
        // falls back to 0, as does a missing preference.
        Integer parseInteger = StringUtils.parseIntOrNull(this.settings.prefs.getString("settings_swipe_action", "0"));
        setSwipeAction(parseInteger != null ? parseInteger.intValue() : 0);
        // The event bus is registered last, after the listeners and swipe action are in place.
        this.eventBus.register(this);
    }
}
