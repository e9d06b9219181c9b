/*
 * Keeps the menu, the swipe action and the event bus in step with the selection list.
 * addToSelection enters selection mode when the first id is added. toggleCurrentItem adds or
 * removes currentItemId and leaves selection mode once the list is empty. exitSelectionMode brings
 * back the normal menu and the user's swipe preference. A selection survives recreation:
 * onSaveInstanceState stores the ids, onRestoreState keeps the bundle, and onResume replays it
 * after a delay.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Note list fragment with multi-select. The selected note ids live in the adapter's selectedIds.
 * Entering or leaving selection mode swaps the menu items, changes the swipe action and posts a
 * MultiNoteSelectionEvent.
 */
public abstract class NoteSelectionFragment extends NoteListFragment3 {

    /**
     * Bundle key under which the selected ids are saved, and from which onResume reads them back.
     */
    private static final String SAVED_SELECTION_KEY = "key_note_selection_parcel";
    public static final int NO_ACTION = 0;
    /**
     * The bundle kept by onRestoreState and read by onResume; it is null when there was no saved
     * state.
     */
    public Bundle savedState;
    /**
     * The toolbar title captured when selection mode starts, only when the activity is an
     * EditorBaseActivity.
     */
    public String toolbarTitle;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Select-all runs as a SelectAllTask through ObjectUtils.execute; the superclass still
        // handles the item afterwards, and the method always returns false.
        if (item.getItemId() == com.jalbevio.bergnotes.R.id.menu_select_all) {
            ObjectUtils.execute(requireActivity(),
                    new SelectAllTask(this));
        }
        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        NoteCursorAdapter adapter = noteAdapter;
        // Only a non-empty selection is saved; the cast relies on the LiveData holding an
        // ArrayList, which is what this class always sets.
        if (adapter.hasSelectedItems()) {
            MutableLiveData<List<Integer>> selectedIds = adapter.selectedIds;
            bundle.putIntegerArrayList(SAVED_SELECTION_KEY, (ArrayList<Integer>) selectedIds.getValue());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle bundle = savedState;

        if (bundle != null) {
            final ArrayList<Integer> receivedIds = bundle.getIntegerArrayList
                    (SAVED_SELECTION_KEY);

            if (receivedIds != null && !receivedIds.isEmpty()) {
                // Restore the saved selection once the list has had time to load
                Handler handler = new Handler();
                // TaskRunnable2 gets both the ids and the bundle, and runs 100 milliseconds later
                // on this Handler's thread.
                handler.postDelayed(new TaskRunnable2(this, receivedIds, bundle, (byte) 0), 100L);
            }
        }
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        // Stored before the view check, so onResume can still restore the selection even if the
        // observer was never attached.
        savedState = savedInstanceState;

        NoteCursorAdapter adapter = noteAdapter;
        MutableLiveData<List<Integer>> runtimeValue = adapter.selectedIds;

        // The observer is tied to the view lifecycle so it stops together with the view; with no
        // view, the fragment fails through ComponentFactory instead.
        LifecycleOwner owner = getView() != null ? getViewLifecycleOwner() : null;
        if (owner != null) {
            runtimeValue.observe(owner,
                    new FragmentObserver(this, (byte) 2));

            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.setItemAnimator(new AlphaTransitionRecorder(new FragmentCallback(this, (byte) 1)));
            }
        } else
            ComponentFactory.failIllegalStateMessage(this, " when getView() is null i.e., before onCreateView() or after onDestroyView()", "Can't access the Fragment View's LifecycleOwner for ");
    }

    public final void toggleCurrentItem() {
        // A value of -1 means there is no current item, and then nothing changes.
        int currentItem = currentItemId;

        if (currentItem != -1) {
            List<Integer> currentSelection = noteAdapter.selectedIds.getValue();
            boolean alreadyContainsCurrent = currentSelection != null &&
                    currentSelection.contains(currentItem);

            currentItem = currentItemId;

            if (alreadyContainsCurrent) {
                NoteCursorAdapter adapter = noteAdapter;
                MutableLiveData<List<Integer>> selectedIds = adapter.selectedIds;

                List<Integer> list = selectedIds.getValue();
                if (list != null) {
                    // The list is copied before changing it, so the current LiveData value is
                    // never changed in place and setValue gets a new list.
                    ArrayList<Integer> modifiableList = new ArrayList<>(list);
                    // remove(Integer) removes by value, while remove(int) removes by position; for
                    // [5, 7] and id 7, this call removes 7, whereas the int form would throw an
                    // index error.
                    if (modifiableList.remove(Integer.valueOf(currentItem))) {
                        selectedIds.setValue(modifiableList);
                        adapter.notifyDataSetChanged();
                    }
                }

                List<Integer> newSelection = noteAdapter.selectedIds.getValue();
                // requireNonNull throws here if the LiveData holds null.
                Objects.requireNonNull(newSelection);
                if (newSelection.isEmpty())
                    //remove whole action mode seamlessly
                    exitSelectionMode();

            } else
                addToSelection(currentItem);
        }
    }

    public final void addToSelection(int itemId){
        NoteCursorAdapter adapter = noteAdapter;

        // Checked before the add, so the switch into selection mode happens only for the first
        // selected id.
        if (!adapter.hasSelectedItems()){
            // The other four menu items are used without their own null check; they are assumed to
            // exist whenever searchMenuItem does.
            if (searchMenuItem!=null) {
                searchMenuItem.setVisible(false);
                sortMenuItem.setVisible(false);
                selectAllMenuItem.setVisible(true);
                multiColumnMenuItem.setVisible(false);
                singleColumnMenuItem.setVisible(false);
            }

            if (getActivity() instanceof EditorBaseActivity){
                EditorBaseActivity activity = (EditorBaseActivity) requireActivity();
                toolbarTitle = (String) Objects.requireNonNull(activity.toolbar).getTitle();
            }

            // Swipe action 4 stays in force while selecting, and exitSelectionMode puts the stored
            // preference back.
            setSwipeAction(4);

            MultiNoteSelectionEvent event = new MultiNoteSelectionEvent(true);
            eventBus.post(event);
        }

        MutableLiveData<List<Integer>> selectedIds = adapter.selectedIds;
        List<Integer> list = selectedIds.getValue();
        if (list != null) {
            ArrayList<Integer> modifiableList = new ArrayList<>(list);
            // An id already in the list is ignored, with no setValue and no redraw.
            if (!modifiableList.contains(itemId)){
                modifiableList.add(Integer.valueOf(itemId));
                selectedIds.setValue(modifiableList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void exitSelectionMode(){

        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
            sortMenuItem.setVisible(true);
            selectAllMenuItem.setVisible(false);
            boolean isGrid = !settings.isSingleColumn();
            multiColumnMenuItem.setVisible(!isGrid);
            singleColumnMenuItem.setVisible(isGrid);
        }
        NoteCursorAdapter adapter = noteAdapter;
        MutableLiveData<List<Integer>> selectedIds = adapter.selectedIds;
        // Reset to an empty list rather than null, so later getValue calls in this class get a
        // list.
        selectedIds.setValue(new ArrayList<Integer>());
        adapter.notifyDataSetChanged();

        // The preference is stored as a string; when parseIntOrNull returns null, the swipe action
        // falls back to 0, and for example "2" gives 2.
        String swipeAction = settings.prefs.getString("settings_swipe_action", "0");
        Integer prefValue = StringUtils.parseIntOrNull(swipeAction);
        int prefValueInt = 0;
        if (prefValue != null) prefValueInt = prefValue;

        setSwipeAction(prefValueInt);

        MultiNoteSelectionEvent event = new MultiNoteSelectionEvent(false);
        eventBus.post(event);
    }

    // Event Bus //////////////////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackButtonPressed(BackPressedEvent event) {
        NoteCursorAdapter adapter = noteAdapter;
        // Back leaves selection mode only when something is selected; otherwise the event is
        // ignored here.
        if (adapter.hasSelectedItems()) {
            exitSelectionMode();
        }
    }
}
