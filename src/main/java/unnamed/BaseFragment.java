package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DCategory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the note lists: the list layout, the cursor loader over the notes, the toolbar title, the
 * swipe action and the event bus. Subclasses give the loader (onCreateLoader), the tag and the
 * selection, and bind the loaded cursor (onLoadFinished / onLoaderReset).
 */
public abstract class BaseFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int NOTES_LOADER_ID = 0;
    public final AppComponent component = AppComponentProvider.get(com.jalbevio.dnotes.DNApplication.appContext);
    public final AppSettings settings = component.appSettings();
    public final PrefsEditor prefs = component.prefsEditor();
    public final AnalyticsLogger analyticsLogger = component.analyticsLogger();
    public final EventBus eventBus = EventBus.getDefault();
    public View rootView;
    /**
     * The view snackbars of this list are shown in.
     */
    public View snackbarParent;
    public RecyclerView recyclerView;
    public NoteCursorAdapter noteAdapter;
    public TextView emptyText;
    public ImageView emptyImage;
    public int noteCount;
    /**
     * Row id of the note last clicked or long-clicked, -1 for none.
     */
    public int currentItemId = -1;
    /**
     * The categories offered by "categorize as", read again with every load of the notes.
     */
    public ArrayList<DCategory> categories = new ArrayList<>();
    /**
     * The fragment handles the per-note requests "select" and "pin shortcut" itself rather than
     * posting them as UiEvents.
     */
    public boolean standalone = true;
    /**
     * Deleting notes forever also deletes their Drive copies: set while auto-sync is on (the user
     * config holds an auto-sync date), so the next sync removes them there too.
     */
    public boolean deleteFromCloud;
    public ItemTouchHelper swipeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.deleteFromCloud = UserConfigTableHelper.getAutoSyncDate(requireContext()) != 0L;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
        initLoader();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onRestoreState(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Inflates the list layout: the note cards in one column, or in recycler_view_note_columns
     * columns when note_view_layout is note_view_grid.
     */
    public final View createListView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_note_list, container, false);
        this.rootView = view;
        this.snackbarParent = view;
        this.emptyText = view.findViewById(R.id.text_empty_list);
        this.emptyImage = view.findViewById(R.id.image_empty_list);
        this.recyclerView = view.findViewById(R.id.recycler_view_notes);
        int columns = !this.settings.isSingleColumn() ? getResources().getInteger(R.integer.recycler_view_note_columns) : 1;
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));
        this.noteAdapter = new NoteCursorAdapter(requireContext(), this.settings, (FontPreference) this.component.typefaceProvider.get());
        this.recyclerView.setAdapter(this.noteAdapter);
        return view;
    }

    /**
     * Runs once the list view exists, before the first load.
     */
    public void setupView() {
    }

    /**
     * Runs when the saved state has been restored into the view.
     */
    public void onRestoreState(Bundle savedInstanceState) {
    }

    public abstract String getFragmentTag();

    /**
     * The selection of the list's notes when no filter is given.
     */
    public abstract String getSelection();

    public abstract NoteCursorLoader onCreateLoader(Bundle args);

    public abstract void onLoadFinished(Object data);

    public abstract void onLoaderReset();

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return onCreateLoader(args);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        this.categories = CategoryUtils.queryCategories(null, false);
        onLoadFinished(data);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        onLoaderReset();
    }

    /**
     * Loads the notes with the list's own selection.
     */
    public final void initLoader() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        if (loaderManager.getLoader(NOTES_LOADER_ID) != null) {
            loaderManager.restartLoader(NOTES_LOADER_ID, null, this);
        } else {
            loaderManager.initLoader(NOTES_LOADER_ID, null, this);
        }
    }

    /**
     * Loads the notes again; args may carry key_note_search_filter (600-605, or 700 with
     * key_note_search_arguments for a search).
     */
    public final void restartLoader(Bundle args) {
        LoaderManager.getInstance(this).restartLoader(NOTES_LOADER_ID, args, this);
    }

    public final void restartLoader() {
        restartLoader(null);
    }

    public final void setToolbarTitle(ResourceText title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title.resolve(activity));
        }
    }

    /**
     * Swipe action 4 turns swiping off; any other action lets a card be swiped left or right, and
     * SwipeConfig acts on the swiped note.
     */
    public final void setSwipeAction(int swipeAction) {
        if (this.swipeHelper != null) {
            this.swipeHelper.attachToRecyclerView(null);
            this.swipeHelper = null;
        }
        if (swipeAction == 4 || this.recyclerView == null) {
            return;
        }
        final BaseFragment fragment = this;
        this.swipeHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (fragment.getActivity() != null && fragment instanceof NoteListFragment) {
                    ObjectUtils.execute(fragment.requireActivity(), new SwipeConfig(viewHolder.getBindingAdapterPosition(), direction, fragment));
                }
            }
        });
        this.swipeHelper.attachToRecyclerView(this.recyclerView);
    }

    public final BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    public final BaseActivity requireHostActivity() {
        return (BaseActivity) requireActivity();
    }

    public final Context requireHostContext() {
        return requireContext();
    }
}
