/*
 * Implements several listener interfaces in one class, so a single object can be handed to a
 * bottom sheet, a pincode prompt, an int picker, a Task or a shortcut builder. Each method casts
 * the two stored references, first and second, to the types it needs; where a method has several
 * behaviours, kind chooses between them, while apply and onComplete ignore kind. The bottom-sheet
 * handler maps menu item ids to NoteSyncHelper actions for one note or for a selected list, and
 * only the single-note menu logs analytics. onChanged writes an int preference and then refreshes
 * widgets or settings summaries.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.SettingsActivity;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.widget.NoteWidgetConfigureActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import np.NPFog;

/* Shared callback holder: {@code kind} selects which behaviour each callback runs. */
public final class TaggedDispatcher implements SheetItemListener, PincodeListener, IntListener, OnCompleteListener,
        ShortcutFunction {
    /**
     * Values used by the shown branches: 1 selects the single-note menu, 3 the DispatchHolder
     * pincode path and 8 the widget-configure int path; any other value reaches each method's
     * default branch.
     */
    public final byte kind;
    /**
     * In every callback first holds the owner (fragment, helper, prefs editor or preference key)
     * and second the data or screen it acts on; a mismatched pairing fails with ClassCastException
     * at the cast.
     */
    public final Object first;
    public final Object second;

    public TaggedDispatcher(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Stores the String in first and the object in second, the reverse of the argument order;
     * onChanged depends on this, reading first as the preference key and second as the screen.
     */
    public TaggedDispatcher(Object obj, String str, byte kind) {
        this.kind = kind;
        this.second = obj;
        this.first = str;
    }

    /**
     * Ignores both kind and its argument: it builds shortcut info for the note in second using the
     * helper in first.
     */
    @Override
    public Object apply(Object obj) {
        Object second = this.second;
        Object first = this.first;
        ShortcutPinHelper shortcutPinHelper = (ShortcutPinHelper) first;
        DNote note = (DNote) second;
        return shortcutPinHelper.buildShortcutInfo(note);
    }

    /**
     * Ignores kind, and a failed task changes nothing. On success the two rating-trigger keys are
     * removed, the reset count is read and stored plus one (absent reads as 0 and becomes 1; 2
     * becomes 3), and a screen_view event is logged.
     */
    @Override
    public void onComplete(Task crashTask) {
        PrefsEditor prefsEditor = (PrefsEditor) this.first;
        MainActivity mainActivity = (MainActivity) this.second;
        if (crashTask.isSuccessful()) {
            SharedPreferences.Editor editor = prefsEditor.editor;
            editor.remove("pref_rate_last_trigger_date").apply();
            editor.remove("pref_rate_trigger_count").apply();
            editor.putInt("pref_rate_trigger_reset_count", prefsEditor.getInt("pref_rate_trigger_reset_count", 0) + 1).apply();
            AnalyticsLogger logger = AppComponentProvider.get(mainActivity).analyticsLogger();
            Bundle bundle = new Bundle();
            bundle.putString("search_term", "app_review");
            logger.analytics.logEvent("screen_view", bundle);
        }
    }

    /**
     * The string argument is unused; kind 3 populates the menu through a DispatchHolder, and any
     * other kind builds it through an AuthStateHolder, both for the activity held in second.
     */
    @Override
    public void onPincodeResult(String str) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 3:
                ((DispatchHolder) first).populateMenu((FragmentActivity) second);
                return;
            default:
                ((AuthStateHolder) first).buildMenu((FragmentActivity) second);
                return;
        }
    }

    /**
     * kind 1 handles the context menu of one note from a NoteListFragment; every other kind
     * handles the menu for a list of selected notes from a NoteSelectionFragment. Item ids mean
     * different things in the two menus: 110 trashes a single note but opens the delete-forever
     * dialog for a selection, and 90 copies one note's content but trashes a selection.
     */
    @Override
    public void onBottomSheetItemSelected(SheetMenuItem action) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1: {
                NoteListFragment noteListFragment = (NoteListFragment) first;
                DNote note = (DNote) second;
                EventBus workerCallback = noteListFragment.eventBus;
                AnalyticsLogger analytics = noteListFragment.analyticsLogger;
                // Nothing happens when getActivity() returns null.
                if (noteListFragment.getActivity() != null) {
                    // Apart from the non-standalone pin-shortcut path, each action logs its menu
                    // choice before acting; actions that need NoteSyncHelper wrap the note in a
                    // one-element list, and unknown ids fall to default and do nothing.
                    switch (action.itemId) {
                        case 10:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_un_favorite");
                            // A fresh NoteSyncHelper is built for each action, so nothing carries
                            // over between menu choices.
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).toggleFavourite();
                            return;
                        case 20:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_un_lock");
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).toggleLocked();
                            return;
                        case 30:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_un_archive");
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).toggleArchived();
                            return;
                        case 40:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_categorize_as");
                            // The fragment's categories feed the edit dialog, and no callback is
                            // passed for the single-note menu.
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).showEditDialog(noteListFragment.categories, null);
                            return;
                        case 50:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_pin_as_notification");
                            // The note is handed to a DispatchAction passed to the permission
                            // request; nothing is pinned directly in this method.
                            CompatUtils.requestNotificationPermission(noteListFragment, new DispatchAction(noteListFragment, note, (byte) 1));
                            return;
                        case 60: {
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_make_a_copy");
                            FragmentActivity activity = noteListFragment.requireActivity();
                            NoteSyncHelper helper = new NoteSyncHelper(activity, Collections.singletonList(note));
                            // The copies are built from the notes held by the helper and are saved
                            // in the background.
                            helper.makeCopies(null);
                            return;
                        }
                        case 70: {
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_share");
                            FragmentActivity activity = noteListFragment.requireActivity();
                            NoteSyncHelper helper = new NoteSyncHelper(activity, Collections.singletonList(note));
                            Logger2.trace();
                            // helper.third is read as the list to share; when it is empty no
                            // chooser is started.
                            if (!((ArrayList) helper.third).isEmpty()) {
                                activity.startActivity(Intent.createChooser(ArrayUtils.shareIntent((ArrayList) helper.third), activity.getResources().getString(R.string.nav_share)));
                            }
                            return;
                        }
                        case 90:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_copy_content");
                            // The view given to copyToClipboard is looked up in the activity by a
                            // resource id.
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).copyToClipboard(noteListFragment.requireActivity().findViewById(NPFog.d(2142628767)));
                            return;
                        case 100:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_text_size");
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).showTextSizeDialog(null);
                            return;
                        case 110:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_delete_to_trash");
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).moveToTrash();
                            return;
                        case 111:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_restore_from_trash");
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).restoreFromTrash();
                            return;
                        case 112:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_delete_forever");
                            // The fragment's deleteFromCloud flag is passed to the dialog, with no
                            // callback.
                            new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(note)).showDeleteForeverDialog(noteListFragment.deleteFromCloud, null);
                            return;
                        case 120:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_attachment_photo");
                            // Cases 120 to 160 share one pattern: hide the floating button if the
                            // fragment has one, then open the note with an action string naming
                            // the attachment or reminder to create.
                            FloatingActionButton floatingActionButton = noteListFragment.fab;
                            if (floatingActionButton != null) {
                                floatingActionButton.hide();
                            }
                            noteListFragment.openWithAction(note, "action_create_photo");
                            return;
                        case 130:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_attachment_voice");
                            FloatingActionButton floatingActionButton2 = noteListFragment.fab;
                            if (floatingActionButton2 != null) {
                                floatingActionButton2.hide();
                            }
                            noteListFragment.openWithAction(note, "action_create_voice_rec");
                            return;
                        case 140:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_attachment_video");
                            FloatingActionButton floatingActionButton3 = noteListFragment.fab;
                            if (floatingActionButton3 != null) {
                                floatingActionButton3.hide();
                            }
                            noteListFragment.openWithAction(note, "action_create_video");
                            return;
                        case 150:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_attachment_files");
                            FloatingActionButton floatingActionButton4 = noteListFragment.fab;
                            if (floatingActionButton4 != null) {
                                floatingActionButton4.hide();
                            }
                            noteListFragment.openWithAction(note, "action_create_file");
                            return;
                        case 160:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_reminder");
                            FloatingActionButton floatingActionButton5 = noteListFragment.fab;
                            if (floatingActionButton5 != null) {
                                floatingActionButton5.hide();
                            }
                            noteListFragment.openWithAction(note, "action_create_reminder");
                            return;
                        case 170:
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_select_note");
                            // In standalone mode the current item joins the fragment's own
                            // selection; otherwise selection is left to whatever handles the
                            // NOTE_SELECT event posted on the EventBus.
                            if (noteListFragment.standalone) {
                                noteListFragment.addToSelection(noteListFragment.currentItemId);
                                return;
                            } else {
                                workerCallback.post(new UiEvent(UiEventType.NOTE_SELECT));
                                return;
                            }
                        case 180:
                            // When the fragment is not standalone, the request is only posted as a
                            // NOTE_PIN_SHORTCUT event, and the method returns before the analytics
                            // log, which runs only on the standalone path.
                            if (!noteListFragment.standalone) {
                                workerCallback.post(new UiEvent(UiEventType.NOTE_PIN_SHORTCUT));
                                return;
                            }
                            analytics.logSelectContent("dy", "context_menu_note_action", "CMA_pin_shortcut");
                            ShortcutPinHelper shortcutPinHelper = new ShortcutPinHelper(noteListFragment.requireContext());
                            try {
                                shortcutPinHelper.requestPinShortcut2(note);
                                return;
                            } catch (IllegalStateException e) {
                                Context context = noteListFragment.requireContext();
                                String message = noteListFragment.getString(R.string.error);
                                Toast toast = ToastManager.create(context, message, DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                                        context.getColor(NPFog.d(2142890615)),
                                        context.getColor(NPFog.d(2142890648)), 1, true, true);
                                String failureMessage = Strings.concat("Could not show error toast with message '", message, "'");
                                try {
                                    toast.show();
                                } catch (Exception showError) {
                                    Logger2.error("ToastManager", failureMessage, showError);
                                }
                                Logger2.error("dy", "Could not add pin shortcut note", e);
                                return;
                            }
                        default:
                            return;
                    }
                } else {
                    return;
                }
            }
            default: {
                // The NoteSyncHelper is built for the whole list before the switch, even for ids
                // that end in default.
                NoteSelectionFragment noteSelectionFragment = (NoteSelectionFragment) first;
                List<DNote> list = (List) second;
                // Nothing happens when getActivity() returns null.
                if (noteSelectionFragment.getActivity() != null) {
                    FragmentActivity activity = noteSelectionFragment.requireActivity();
                    NoteSyncHelper noteSyncHelper = new NoteSyncHelper(activity, list);
                    // Immediate actions call exitSelectionMode once done; the dialog actions (40,
                    // 80, 110) and the permission request (50) return without it, passing a
                    // SelectionCallback or DispatchAction instead. This menu logs no analytics.
                    switch (action.itemId) {
                        case 10:
                            noteSyncHelper.toggleFavourite();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 20:
                            noteSyncHelper.toggleLocked();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 30:
                            noteSyncHelper.toggleArchived();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 40:
                            noteSyncHelper.showEditDialog(noteSelectionFragment.categories, new SelectionCallback(noteSelectionFragment, (byte) 0));
                            return;
                        case 50:
                            CompatUtils.requestNotificationPermission(noteSelectionFragment, new DispatchAction(noteSelectionFragment, noteSyncHelper, (byte) 2));
                            return;
                        case 60: {
                            noteSyncHelper.makeCopies(null);
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        }
                        case 70:
                            Logger2.trace();
                            if (!((ArrayList) noteSyncHelper.third).isEmpty()) {
                                activity.startActivity(Intent.createChooser(ArrayUtils.shareIntent((ArrayList) noteSyncHelper.third), activity.getResources().getString(R.string.nav_share)));
                            }
                            // Selection mode is exited even when nothing was shared.
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 80:
                            noteSyncHelper.showTextSizeDialog(new SelectionCallback(noteSelectionFragment, (byte) 2));
                            return;
                        case 90:
                            noteSyncHelper.moveToTrash();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 100:
                            noteSyncHelper.restoreFromTrash();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 110:
                            noteSyncHelper.showDeleteForeverDialog(noteSelectionFragment.deleteFromCloud, new SelectionCallback(noteSelectionFragment, (byte) 1));
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * kind 8 stores the value under the key in first for a widget configuration screen and then
     * requests a widget update; any other kind stores it from the settings screen.
     */
    @Override
    public void onChanged(int i) {
        byte kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 8:
                NoteWidgetConfigureActivity noteWidgetConfigureActivity = (NoteWidgetConfigureActivity) second;
                String str = (String) first;
                // The apply comes before sendWidgetUpdate, so the new value is already in the
                // in-memory preferences when the update is requested.
                noteWidgetConfigureActivity.prefs.editor.putInt(str, i).apply();
                ArrayUtils.sendWidgetUpdate(noteWidgetConfigureActivity);
                return;
            default:
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) second;
                String str2 = (String) first;
                Logger2.trace();
                Logger2.trace();
                // The write happens before updateSummaries, and widgets are updated only for the
                // opacity and text-size keys; for example settings_widget_text_size set to 14 is
                // stored, the summaries refresh and sendWidgetUpdate runs, while any other key
                // skips that last step.
                settingsFragment.prefsEditor.editor.putInt(str2, i).apply();
                settingsFragment.updateSummaries();
                if (str2.equals("settings_widget_background_opacity_1") || str2.equals("settings_widget_text_size")) {
                    ArrayUtils.sendWidgetUpdate(settingsFragment.requireContext());
                    return;
                }
                return;
        }
    }
}
