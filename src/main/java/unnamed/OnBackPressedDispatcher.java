/*
 * Handles a back press by casting the callback's target according to its kind. The backup screen
 * closes unless it reports being busy, and the editor leaves read mode or saves. The main screen,
 * in priority order, clears a multi-selection, closes an open drawer, returns to drawer item 600,
 * or prompts for exit; a press made while that prompt's flag is still TRUE finishes the activity.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.BackupActivity;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;

import java.util.ListIterator;

import np.NPFog;

/**
 * What a back press does on each screen (BackPressedCallback kind 0 backup, 1 editor, any other the
 * main screen). The activities register a BackPressedCallback with androidx's dispatcher.
 */
public final class OnBackPressedDispatcher {

    /**
     * A null callback is ignored.
     */
    public static void onBackPressed(BackPressedCallback target) {
        if (target != null) {
            // The value of kind decides which type target is cast to; a mismatched pair throws
            // ClassCastException.
            switch (target.kind) {
                case 0: {
                    BackupActivity backupActivity = (BackupActivity) target.target;
                    // The activity finishes only when showBusyToast returns false; a true result
                    // leaves it open.
                    if (!backupActivity.showBusyToast()) {
                        backupActivity.finish();
                    }
                    break;
                }
                case 1: {
                    EditorActivity editorActivity = (EditorActivity) target.target;
                    // While the read-mode banner is up, back only leaves read mode and the screen
                    // stays open. Otherwise the note is saved and closed.
                    if (editorActivity.isReadMode) {
                        editorActivity.setReadMode(true, false);
                        SnackbarManager snackbar = SnackbarManager.INSTANCE;
                        // Dismissal is skipped when INSTANCE is null.
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        break;
                    }
                    editorActivity.saveNote(true, null);
                    break;
                }
                default: {
                    MainActivity mainActivity = (MainActivity) target.target;
                    // During multi-note selection the press becomes a BackPressedEvent on the
                    // event bus and nothing else runs.
                    if (mainActivity.multiNoteSelectionActive) {
                        mainActivity.eventBus.post(new BackPressedEvent());
                        break;
                    }
                    DrawerBuilder drawerConfig = (DrawerBuilder) mainActivity.drawerHolder.primary;
                    DrawerLayout drawerLayout = drawerConfig.drawerLayout;
                    // The drawer counts as open only when both drawerLayout and sliderLayout exist
                    // and the layout reports it open at drawerGravity.
                    boolean drawerOpen = drawerLayout != null && drawerConfig.sliderLayout != null
                            ? drawerLayout.isDrawerOpen(drawerConfig.drawerGravity.intValue()) : false;
                    NoteQueryBuilder drawer = mainActivity.drawerHolder;
                    if (drawerOpen) {
                        drawer.closeDrawer();
                        break;
                    }
                    // Any drawer item other than 600 leads back to 600 instead of exiting: the
                    // holder is updated, the id stored, a refresh flagged and navigation rerun.
                    if (drawer.getCurrentId() != 600L) {
                        mainActivity.drawerHolder.onItemRemoved(600L);
                        mainActivity.selectedDrawerId = 600L;
                        mainActivity.pendingRefresh = true;
                        mainActivity.handleNavigationSelection();
                        break;
                    }
                    Boolean pendingFlag = mainActivity.pendingFlag;
                    // getClass() throws NullPointerException here if pendingFlag is null.
                    pendingFlag.getClass();
                    // A press made while the flag is still TRUE from the previous prompt closes
                    // the activity.
                    if (pendingFlag) {
                        mainActivity.finish();
                        break;
                    }

                    // First back press only asks for confirmation
                    mainActivity.pendingFlag = Boolean.TRUE;
                    SnackbarManager snackbarHelper = SnackbarManager.INSTANCE;
                    View view = mainActivity.findViewById(NPFog.d(2142628767));
                    view.getClass();
                    snackbarHelper.makeSnackbar(view, R.string.exit_the_app, SnackbarDuration.SHORT);
                    // The same listener type serves both the Yes action (kind 0) and the dismiss
                    // callback (kind 1).
                    snackbarHelper.setActionResId(R.string.md_yes, new ExitSnackbarListener(mainActivity, (byte) 0));
                    snackbarHelper.setActionTextColor(
                            ColorUtils.resolveColor(R.attr.fabColorNormal, R.color.color_accent_light, mainActivity));
                    snackbarHelper.setDismissCallback(new ExitSnackbarListener(mainActivity, (byte) 1));
                    snackbarHelper.show();
                    (new Handler()).postDelayed(new TaskRunnable(mainActivity, (byte) 16), 2000L);
                    break;
                }
            }
        }

    }
}
