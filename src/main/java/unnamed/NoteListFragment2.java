package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.dnotes.model.DNote;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import np.NPFog;

import org.greenrobot.eventbus.ThreadMode;

public abstract class NoteListFragment2 extends NoteListFragment {

    public static final int DEFAULT_FLAG = 0;
    public String menuTag;
    public final Handler handler = new Handler();

    public final void showFab() {
        FloatingActionButton floatingActionButton = addButton;
        if (floatingActionButton != null) {
            floatingActionButton.d(true);
        }
    }

    public final void setupFab() {
        // The FAB is set up only for these two list tags. On other screens addButton keeps
        // whatever value it had before.
        if (Y().equals("intent_fragment_main_list") ||
                Y().equals("intent_fragment_category_list")) {
            final FloatingActionButton fab = rootView.findViewById(NPFog.d(2142628375));
            addButton = fab;
            fab.f(true);
            fab.setOnClickListener(new FragmentClickListener(this, (byte) 2));
            fab.setOnLongClickListener(new FragmentLongClickListener(this, (byte) 1));
            final RecyclerView recyclerView = notesRecyclerView;
            if (recyclerView != null) {
                FabScrollListener scrollListener = new FabScrollListener(this, (byte) 0);
                // The RecyclerView's listener list may still be null, so it is created here before
                // the scroll listener is appended.
                ArrayList scrollListeners = recyclerView.u0;
                if (scrollListeners == null) {
                    scrollListeners = new ArrayList<>();
                    recyclerView.u0 = scrollListeners;
                }
                scrollListeners.add(scrollListener);
            }
        }
    }

    /**
     * Runs on the main thread because the handler changes the FAB's views.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onMultiNoteSelectionEvent(MultiNoteSelectionEvent multiNoteSelectionEvent) {
        applySelectionMode(multiNoteSelectionEvent);
    }

    public abstract void onNoteSelected(final DNote note);

    public final void showCreateNoteSheet() {
        // Returns without showing the sheet when h() yields null.
        if (h() == null) {
            return;
        }

        FragmentManagerHolder activity = Q();
        SheetItemListener listener = new SheetItemListener(this, (byte) 7);
        LayoutMode mode = LayoutMode.GRID_MODE;
        SheetMenuAdapter adapter = new SheetMenuAdapter(activity, mode, listener);
        View anchor = new View(activity);
        adapter.menu = (ActionMenu) new st0(activity, anchor).n;
        new MenuResourceInflater(activity).inflate(com.jalbevio.bergnotes.R.menu.menu_bottom_sheet_create_note, adapter.menu);
        SheetBuilder builder = new SheetBuilder();
        builder.title = r(com.jalbevio.bergnotes.R.string.add_new_note);
        builder.adapter = adapter;
        SheetDialog sheet = builder.build(Q());

        FragmentManagerHolder u = Q();
        String tag = "sheet_create_new_note";
        // The tag "sheet_create_new_note" identifies the shown sheet in the fragment manager.
        sheet.dialogFragment.c0(u.u(), tag);

    }

    public final void applySelectionMode(final MultiNoteSelectionEvent event) {
        final boolean isActive = event.selectionActive;

        // During multi-selection the click gets a different listener and long clicks are turned
        // off. Both are restored when selection ends.
        if (isActive) {
            addButton.setOnClickListener(
                    new FragmentClickListener(this, (byte) 0));
        } else {
            addButton.setOnClickListener(
                    new FragmentClickListener(this, (byte) 1));
        }
        addButton.setLongClickable(!isActive);

        if (n() != null) {
            @DrawableRes final int resId = isActive ?
                    com.jalbevio.bergnotes.R.drawable.ic_apps_white :
                    com.jalbevio.bergnotes.R.drawable.ic_add_white;

            Drawable drawable = DrawableLoader.load(R(), resId);
            if (drawable != null) {
                // mutate() keeps the white tint off other drawables loaded from the same resource.
                drawable.mutate().setTint(Color.WHITE);
                addButton.setImageDrawable(drawable);
            }
        }

        // The button is shown again on every mode change, in case scrolling had hidden it.
        showFab();
        if (addButton != null) {
            final Runnable runnable = new TaskRunnable(this, (byte) 12);
            // A zero delay still defers the task to a later pass of this handler's looper, after
            // the current event has finished.
            handler.postDelayed(runnable, 0L);
        }
    }

}
