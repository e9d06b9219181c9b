/*
 * Adds floating action button behavior and a create-note sheet to a note list fragment. setupFab
 * finds the button and attaches click, long-click and scroll listeners, but only on the main and
 * category lists. applySelectionMode runs on each MultiNoteSelectionEvent, which EventBus delivers
 * on the main thread. It swaps the button's click mode, long-click ability and icon between
 * selection and normal states, shows the button and posts a follow-up task. showCreateNoteSheet
 * opens a grid bottom sheet built from a menu resource. Subclasses supply onNoteSelected.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.dnotes.model.DNote;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import np.NPFog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NoteListFragment2 extends NoteListFragment {

    public static final int DEFAULT_FLAG = 0;
    public String menuTag;
    /**
     * Created with no Looper, so it is bound to the thread that constructs the fragment.
     * applySelectionMode posts to it.
     */
    public final Handler handler = new Handler();

    public final void showFab() {
        FloatingActionButton floatingActionButton = fab;
        if (floatingActionButton != null) {
            floatingActionButton.show();
        }
    }

    public final void setupFab() {
        // The FAB is set up only for these two list tags. On other screens fab keeps
        // whatever value it had before.
        if (getFragmentTag().equals("intent_fragment_main_list") ||
                getFragmentTag().equals("intent_fragment_category_list")) {
            final FloatingActionButton fab = rootView.findViewById(NPFog.d(2142628375));
            this.fab = fab;
            fab.show();
            // The listener classes share one implementation. The byte picks the behavior: click
            // mode 2 and long-click mode 1.
            fab.setOnClickListener(new FragmentClickListener(this, (byte) 2));
            fab.setOnLongClickListener(new FragmentLongClickListener(this, (byte) 1));
            final RecyclerView recyclerView = this.recyclerView;
            // The scroll listener is attached only when the list already has a RecyclerView.
            if (recyclerView != null) {
                FabScrollListener scrollListener = new FabScrollListener(this, (byte) 0);
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiNoteSelectionEvent(MultiNoteSelectionEvent multiNoteSelectionEvent) {
        applySelectionMode(multiNoteSelectionEvent);
    }

    public abstract void onNoteSelected(final DNote note);

    public final void showCreateNoteSheet() {
        // Returns without showing the sheet when getActivity() yields null.
        if (getActivity() == null) {
            return;
        }

        // requireActivity cannot throw here because of the null check above.
        FragmentActivity activity = requireActivity();
        SheetItemListener listener = new MultiModeHandler(this, (byte) 7);
        SheetMode mode = SheetMode.GRID_MODE;
        SheetMenuConfig adapter = new SheetMenuConfig(activity, mode, listener);
        View anchor = new View(activity);
        // A PopupMenu on an unattached throwaway view is used only to get an empty Menu to inflate
        // the sheet items into.
        adapter.menu = new PopupMenu(activity, anchor).getMenu();
        activity.getMenuInflater().inflate(com.jalbevio.bergnotes.R.menu.menu_bottom_sheet_create_note, adapter.menu);
        BottomSheetBuilder builder = new BottomSheetBuilder();
        builder.title = getString(com.jalbevio.bergnotes.R.string.add_new_note);
        builder.menu = adapter;
        BottomSheetHolder sheet = builder.build(requireActivity());

        FragmentActivity u = requireActivity();
        String tag = "sheet_create_new_note";
        // The tag identifies this sheet in the activity's fragment manager.
        sheet.fragment.show(u.getSupportFragmentManager(), tag);

    }

    public final void applySelectionMode(final MultiNoteSelectionEvent event) {
        final boolean isActive = event.selectionActive;

        if (isActive) {
            // fab must already be assigned, as setupFab does, or this throws. In selection mode
            // clicks use mode 0, otherwise mode 1.
            fab.setOnClickListener(
                    new FragmentClickListener(this, (byte) 0));
        } else {
            fab.setOnClickListener(
                    new FragmentClickListener(this, (byte) 1));
        }
        // Long clicks are disabled for as long as selection mode is active.
        fab.setLongClickable(!isActive);

        // The icon is swapped only while the fragment has a Context. The listeners above change
        // regardless.
        if (getContext() != null) {
            @DrawableRes final int resId = isActive ?
                    com.jalbevio.bergnotes.R.drawable.ic_apps_white :
                    com.jalbevio.bergnotes.R.drawable.ic_add_white;

            Drawable drawable = DrawableLoader.load(requireContext(), resId);
            if (drawable != null) {
                // mutate() gives this drawable its own state, so the white tint does not change
                // other users of the same resource.
                drawable.mutate().setTint(Color.WHITE);
                fab.setImageDrawable(drawable);
            }
        }

        showFab();
        if (fab != null) {
            final Runnable runnable = new TaskRunnable(this, (byte) 12);
            // A delay of 0 runs the task on a later pass of the handler's looper, after the
            // current event finishes.
            handler.postDelayed(runnable, 0L);
        }
    }

}
