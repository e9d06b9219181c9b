/*
 * Runs one of several editor actions, picked by the actionType byte fixed at construction. The
 * argument's runtime type depends on the case: a Boolean, an Integer, a list, a View or a request.
 * Most cases reach the activity's AttachmentListViewModel and do nothing when the activity has
 * none. They post OneShotEvent objects to vm.events and do not change views directly. Cases 1, 9
 * and 10 share vm.undoState. Cases 2, 3 and 11 share pendingAttachment and selectedAttachment, so
 * the order of calls decides what the later cases act on. Most paths return
 * UnitSingleton.INSTANCE; case 3 returns a Boolean, and the unexpected paths return null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import np.NPFog;

/**
 * The handler holds no state of its own. Everything it changes lives on the activity, its view
 * model or its note.
 */
public final class EditorActionHandler implements Transformer {
    /**
     * Values 0 to 12 pick a case. Any other value falls through to default, which switches the
     * editor to read mode.
     */
    public final byte actionType;
    public final EditorActivity activity;

    public EditorActionHandler(EditorActivity activity, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final Object transform(Object obj) {
        // The shared result returned by every case except 3 and the paths that return null.
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (actionType) {
            case 0: {
                // A null argument would throw NullPointerException on unboxing. false does
                // nothing.
                boolean triggered = (boolean) obj;
                if (triggered) {
                    // The reminder dialog gets the UI note converted to a DNote. The activity is
                    // passed both as context and as a later argument.
                    DNote note = CompatUtils.toDNote(activity.note);
                    new ReminderEditDialog(activity, note, activity).dialog.show();
                }
                return unit;
            }
            case 1: {
                // Removes a single checklist item with undo. The first event refreshes the
                // checklist items. The undo state then records the removed id, and a snackbar with
                // an undo action is shown.
                Long itemId = ((ChecklistItem2) obj).itemId;
                AttachmentListViewModel vm = activity.viewModel;
                if (vm != null) {
                    ObservableValue events = vm.events;
                    events.setValue(new OneShotEvent(new ChecklistItemsAction(true, true)));
                    // Any earlier pending undo is replaced, so only the most recent removal can be
                    // restored by case 9.
                    vm.undoState = new UndoCheckedItemsRemoved(Collections.singletonList(itemId));
                    ResourceText message = new ResourceText(null, R.string.checklist_item_deleted, 0, null, 29);
                    ResourceText action = new ResourceText(null, R.string.md_undo, 0, null, 29);
                    UIModelNote note = vm.note;
                    Application application = vm.application;
                    // The snackbar's action colour is the note's colour, resolved against the
                    // application.
                    Integer color = note.getColor(application);
                    ColorSpec actionColor = new ColorSpec(color, null, null, null);
                    SnackbarModel snackbar = new SnackbarModel(message, action, actionColor, 48);
                    events.setValue(new OneShotEvent(new ShowSnackbarAction(snackbar)));
                }
                return unit;
            }
            case 2: {
                // Tapping a row does nothing unless the view model exists and is initialized.
                Integer index = (Integer) obj;
                AttachmentListViewModel vm = activity.viewModel;
                if (vm != null) {
                    ObservableValue events = vm.events;
                    if (vm.isInitialized) {
                        // The row index is mapped to an attachment uuid. The first attachment
                        // whose uuid matches is used; if none matches, the tap does nothing.
                        String uuid = (String) vm.attachmentUuids.get(index);
                        DAttachment attachment = null;
                        Iterator iterator = ((Iterable) vm.note.attachments).iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (ObjectUtils.areEqual(((DAttachment) next).getUuid(), uuid)) {
                                attachment = (DAttachment) next;
                                break;
                            }
                        }
                        if (attachment != null) {
                            // Audio attachments toggle playback. Any pending playback gets a stop
                            // event first. For example, with A pending, tapping B stops A and then
                            // plays B, while tapping A again stops it and clears
                            // pendingAttachment.
                            if (ObjectUtils.areEqual(AttachmentIcons.info(attachment).mimeType, "audio")) {
                                DAttachment playing = vm.pendingAttachment;
                                if (playing != null) {
                                    events.setValue(new OneShotEvent(StopAudioAction.INSTANCE));
                                }
                                // A different attachment becomes the pending one, and its Uri is
                                // sent in a play event.
                                if (!attachment.equals(playing)) {
                                    vm.pendingAttachment = attachment;
                                    Uri uri = attachment.getUri();
                                    events.setValue(new OneShotEvent(new PlayAudioAction(uri)));
                                    return unit;
                                }
                                vm.pendingAttachment = null;
                                return unit;
                            }
                            // Non-audio attachments are opened by ArrayUtils.openAttachment with
                            // the flag set to false.
                            ArrayUtils.openAttachment(activity, attachment, false);
                        }
                    }
                }
                return unit;
            }
            case 3: {
                // handled is false only when there is no view model or it is not initialized.
                // Otherwise it stays true, even when no attachment matches or one is pending.
                Integer index = (Integer) obj;
                AttachmentListViewModel vm = activity.viewModel;
                boolean handled = true;
                if (vm == null) {
                    handled = false;
                } else {
                    // Throws NullPointerException if index is null.
                    index.getClass();
                    // An uninitialized view model means the press is reported as not handled.
                    if (!vm.isInitialized) {
                        handled = false;
                    } else if (vm.pendingAttachment == null) {
                        String uuid = (String) vm.attachmentUuids.get(index);
                        DAttachment found = null;
                        Iterator iterator = ((Iterable) vm.note.attachments).iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            Object next = iterator.next();
                            if (ObjectUtils.areEqual(((DAttachment) next).getUuid(), uuid)) {
                                found = (DAttachment) next;
                                break;
                            }
                        }
                        DAttachment attachment = found;
                        if (attachment != null) {
                            // The selection is stored so that options 6, 7, 8 and 10 of case 11
                            // can act on it. A SuspendTask of kind 5 is then launched in the view
                            // model's scope.
                            vm.selectedAttachment = attachment;
                            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(vm), null, new SuspendTask(vm, attachment, null, (byte) 5), 3);
                        }
                    }
                }
                return handled;
            }
            case 4: {
                // Unboxing a null Integer throws NullPointerException.
                int position = (Integer) obj;
                AttachmentListViewModel vm = activity.viewModel;
                if (vm != null) {
                    if (vm.isInitialized) {
                        ObservableValue events = vm.events;
                        Object[] values = SelectableOption.values();
                        // The option is the one whose ordinal equals the chip type. If none
                        // matches, NoSuchElementException is thrown.
                        ContainerIterator iterator = new ContainerIterator(values);
                        SelectableOption option;
                        do {
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            option = (SelectableOption) iterator.next();
                        } while (option.ordinal() != position);
                        // The loop stopped on an option whose ordinal equals position, so this is
                        // position again. The loop's real effect is to throw when position is out
                        // of range. Ordinal 0 posts a schedule-reminder event and 1 posts a
                        // share-note event. Any other ordinal is reported and returns null without
                        // posting anything.
                        int ordinal = option.ordinal();
                        OneShotEvent event;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                AppLog.reportUnexpected();
                                return null;
                            }
                            event = new OneShotEvent(ShareNoteAction.INSTANCE);
                        } else {
                            event = new OneShotEvent(ScheduleReminderAction.INSTANCE);
                        }
                        events.setValue(event);
                    }
                }
                return unit;
            }
            case 5: {
                boolean value = (boolean) obj;
                if (value) {
                    VoiceRecordingTask helper = this.activity.audioRecorderHelper;
                    // The recorder helper is created once and cached on the activity. Later
                    // openings reuse it together with the DNote and callback from the first
                    // opening.
                    if (helper == null) {
                        DNote note = CompatUtils.toDNote(this.activity.note);
                        FontPreference fontPreference = this.activity.fontProvider;
                        SearchHost callback = new SearchHost(this.activity, (byte) 23);
                        helper = new VoiceRecordingTask(note, fontPreference, callback);
                        this.activity.audioRecorderHelper = helper;
                    }
                    // The recording flag is reset on every opening of the sheet.
                    helper.recording = false;
                    BottomSheetBuilder builder = new BottomSheetBuilder();
                    builder.layoutRes = R.layout.sheet_audio_recorder;
                    builder.dismissListener = new AudioSheetDismissListener(helper, (byte) 0);
                    builder.onShowAction = new AudioSheetCreatedListener(helper);
                    // The sheet is built with its layout, a dismiss listener and an on-show
                    // action, all tied to the same helper.
                    BottomSheetHolder holder = builder.build(this.activity);
                    MaterialBottomSheetDialogImpl fragment = holder.fragment;
                    BottomSheetBuilder fragmentBuilder = fragment.builder;
                    Object customView = fragmentBuilder != null ? fragmentBuilder.customView : null;
                    // The widgets are looked up inside the custom view. Without that view the code
                    // logs a warning and returns null, and the sheet is not shown.
                    if (customView == null) {
                        AppLog.warn("Custom view required to show audio recorder sheet");
                        return null;
                    }
                    View v = (View) customView;
                    // The chronometer is stored on the helper and given the note's legible colour
                    // for the activity.
                    Chronometer chrono = (Chronometer) v.findViewById(NPFog.d(2142628424));
                    helper.recordingTimer = chrono;
                    chrono.setTextColor(((DNote) helper.note).getLegibleColor(this.activity));
                    ImageView button = (ImageView) v.findViewById(NPFog.d(2142628816));
                    button.setOnClickListener(new RecordButtonClickListener(helper, holder, (byte) 0));
                    ((TextView) v.findViewById(NPFog.d(2142628339))).setTypeface(((FontPreference) helper.activity).getTypeface());
                    // The fragment is shown only after every widget has been wired up.
                    fragment.show(this.activity, "sheet_audio_recorder");
                }
                return unit;
            }
            case 6: {
                // The new attachments go into the UI note's list first. The view model is then
                // updated with the current checklist items and only the added attachments. Each
                // attachment is logged afterwards.
                List<DAttachment> attachments = (List) obj;
                Logger2.flush();
                this.activity.note.attachments.addAll(attachments);
                AttachmentListViewModel vm = this.activity.viewModel;
                if (vm != null) {
                    vm.updateAttachments(this.activity.getChecklistItems(true, true), attachments);
                }
                for (DAttachment attachment : attachments) {
                    GeneralUtils.logAttachment(attachment, "EditorActivity", true);
                }
                return unit;
            }
            case 7: {
                // Each failure is passed to ImportErrorLogger, and then a single error toast is
                // built for the whole batch.
                List failures = (List) obj;
                Logger2.flush();
                failures.forEach(new ImportErrorLogger());
                Context context = this.activity;
                String message = context.getString(R.string.error_importing_attachments);
                Toast makeToast = ToastManager.create(context, message, DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                        context.getColor(NPFog.d(2142890615)), context.getColor(NPFog.d(2142890648)), 1, true, true);
                String str = Strings.concat("Could not show error toast with message '", message, "'");

                // If the toast fails to show, the exception is caught and logged with the prepared
                // message, so it does not reach the caller.
                try {
                    makeToast.show();
                } catch (Exception e) {
                    Logger2.error("ToastManager", str, e);
                }
                return unit;
            }
            case 8: {
                View view = (View) obj;
                // The view argument is unused. The trash flag is cleared before the redraw so the
                // note shows as editable (and is saved out of the trash).
                this.activity.note.isTrash = false;
                this.activity.setReadMode(true, false);
                return unit;
            }
            case 9: {
                // Undo for the removal recorded in case 1. With an idle state nothing is restored.
                // An unknown state type is reported and returns null, leaving the state as it was.
                View view = (View) obj;
                AttachmentListViewModel vm = activity.viewModel;
                if (vm == null) {
                    return unit;
                } else {
                    ObservableValue events = vm.events;
                    UndoEvent pending = vm.undoState;
                    // The stored ids are restored first, and then the checklist items are
                    // refreshed.
                    if (!(pending instanceof IdleState)) {
                        if (!(pending instanceof UndoCheckedItemsRemoved)) {
                            AppLog.reportUnexpected();
                            return null;
                        }

                        List itemIds = ((UndoCheckedItemsRemoved) pending).removedItemIds;
                        events.setValue(new OneShotEvent(new RestoreItemsAction(itemIds)));
                        events.setValue(new OneShotEvent(new ChecklistItemsAction(true, true)));
                    }

                    // Resetting to idle makes a second undo a no-op.
                    vm.undoState = IdleState.INSTANCE;
                    return unit;
                }
            }
            case 10: {
                // The argument is unused. Clearing the pending undo means case 9 will do nothing
                // afterwards.
                Integer id = (Integer) obj;
                AttachmentListViewModel vm = activity.viewModel;
                if (vm != null) {
                    vm.undoState = IdleState.INSTANCE;
                }
                return unit;
            }
            case 11: {
                // Handles a chosen option for the checklist or the selected attachment. Nothing
                // happens when validateItems rejects the current items, and then
                // selectedAttachment is kept.
                ChecklistOptionRequest request = (ChecklistOptionRequest) obj;
                AttachmentListViewModel vm = activity.viewModel;
                if (vm == null) {
                    return unit;
                } else {
                    // The current checklist items are read once and shared by every option below.
                    List list = activity.getChecklistItems(true, true);

                    AnalyticsLogger analytics = vm.analyticsLogger;
                    ObservableValue events = vm.events;
                    request.getClass();
                    list.getClass();
                    if (vm.validateItems(list)) {
                        int position = request.position;
                        ChecklistOptionType optionType = null;

                        Object[] values = ChecklistOptionType.values();
                        ContainerIterator containerIterator = new ContainerIterator(values);
                        while (containerIterator.hasNext()) {
                            ChecklistOptionType candidate = (ChecklistOptionType) containerIterator.next();
                            if (candidate.ordinal() == position) {
                                optionType = candidate;
                                break;
                            }
                        }
                        if (optionType == null) {
                            throw (new NoSuchElementException("Collection contains no element matching the predicate."));
                        }
                        // Options 2 to 5 run their upgrade check against this source. Option 10
                        // uses its own source.
                        LaunchSource option = LaunchSource.NOTE_CHECKLIST_OPTION;
                        switch (optionType.ordinal()) {
                            case 0: {
                                // The clicked link is opened first, then cleared.
                                events.setValue(new OneShotEvent(new OpenUrlAction(vm.clickedUrl)));
                                vm.clickedUrl = "";
                                break;
                            }
                            case 1: {
                                // Editing the link only needs the keyboard.
                                events.setValue(new OneShotEvent(ShowKeyboardAction.INSTANCE));
                                vm.clickedUrl = "";
                                break;
                            }
                            case 2: {
                                // This option logs analytics before its upgrade check, while
                                // options 3, 4 and 5 log only after passing it.
                                analytics.logEvent("EditorActivity", "editor_note_action", "EA_checklist_change_note_type");
                                if (vm.shouldShowUpgrade(option)) {
                                    break;
                                }
                                // applyContentType is called with the current items and true; the
                                // upgrade check above can stop it.
                                vm.applyContentType(list, true);
                                break;
                            }
                            case 3: {
                                if (vm.shouldShowUpgrade(option)) {
                                    break;
                                }
                                analytics.logEvent("EditorActivity", "editor_note_action", "EA_checklist_uncheck_all_items");
                                // Clearing the checks is followed by a refresh event for the
                                // checklist items.
                                events.setValue(new OneShotEvent(ClearCheckedAction.INSTANCE));
                                events.setValue(new OneShotEvent(new ChecklistItemsAction(true, true)));
                                break;
                            }
                            case 4: {
                                if (vm.shouldShowUpgrade(option)) {
                                    break;
                                }
                                ArrayList checklistItems = new ArrayList<>();
                                // Only EditorFieldItem entries count as checklist items here.
                                for (Object element : (Iterable) list) {
                                    if (element instanceof EditorFieldItem) {
                                        checklistItems.add(element);
                                    }
                                }

                                // Only the first checklist item is consulted. Without a checked
                                // line ("[x]") in it, nothing is logged or removed.
                                EditorFieldItem first = (EditorFieldItem) ListUtils.firstOrNull(checklistItems);
                                if (first != null && first.text.contains("[x]")) {
                                    analytics.logEvent("EditorActivity", "editor_note_action", "EA_checklist_remove_checked_items");
                                    events.setValue(new OneShotEvent(RemoveCheckedAction.INSTANCE));
                                }
                                break;
                            }
                            case 5: {
                                if (vm.shouldShowUpgrade(option)) {
                                    break;
                                }
                                ChecklistItemAction item;
                                // Only a ChecklistItemAction carries the enabled flag. Any other
                                // request type changes nothing.
                                if (request instanceof ChecklistItemAction) {
                                    item = (ChecklistItemAction) request;
                                } else {
                                    item = null;
                                }

                                if (item != null) {
                                    analytics.logEvent("EditorActivity", "editor_note_action", "EA_checklist_remove_item_on_checked");
                                    vm.note.isDeleteChecklistItemOnChecked = item.enabled;

                                    // The style state is built again for the new checked-items
                                    // behaviour. If there is no style state yet, it stays null.
                                    NoteEditorUpdates.refreshStyle(vm);
                                }
                                break;
                            }
                            case 6: {
                                DAttachment selected = vm.selectedAttachment;
                                if (selected != null) {
                                    ArrayUtils.shareAttachment(activity, selected);
                                }
                                break;
                            }
                            case 7: {
                                DAttachment selected = vm.selectedAttachment;
                                if (selected != null) {
                                    ArrayUtils.openAttachment(activity, selected, true);
                                }
                                break;
                            }
                            case 8: {
                                DAttachment selected = vm.selectedAttachment;
                                // remove returns false when the attachment is not in the note. In
                                // that case no DispatchAction of kind 4 is applied.
                                if (selected != null && vm.note.attachments.remove(selected)) {
                                    vm.applyTransformer(list, new DispatchAction(vm, selected, (byte) 4));
                                }
                                break;
                            }
                            case 9: {
                                // Builds the delete-all confirmation sheet, with the "yes" button
                                // in the note's colour and "cancel" left uncoloured.
                                ResourceText title = new ResourceText(null, R.string.md_attention, 0, null, 29);
                                Typeface typeface = vm.fontPreference.getTypeface();
                                ResourceText message = new ResourceText(null, R.string.md_delete_all_attachments, 0, null, 29);
                                ResourceText positive = new ResourceText(null, R.string.md_yes, 0, null, 29);
                                UIModelNote note = vm.note;
                                Application application = vm.application;
                                Integer color = note.getColor(application);
                                ColorSpec positiveColor = new ColorSpec(color, null, null, null);
                                ResourceText negative = new ResourceText(null, R.string.md_cancel, 0, null, 29);
                                SheetSpec model = new SheetSpec(title, typeface, null, message, positive, positiveColor, negative, null, 900);
                                events.setValue(new OneShotEvent(new ShowSheetAction(model)));
                                // dialogState records which confirmation sheet is currently open.
                                vm.dialogState = DialogState.DELETE_CONFIRMATION;
                                break;
                            }
                            case 10: {
                                // This option checks upgrades against its own launch source.
                                if (vm.shouldShowUpgrade(LaunchSource.NOTE_ATTACHMENT_NAVIGATION_DRAWER_IMAGE)) {
                                    break;
                                }
                                DAttachment selected = vm.selectedAttachment;
                                if (selected != null) {
                                    Uri uri = selected.getUri();
                                    events.setValue(new OneShotEvent(new SetDrawerImageAction(uri)));
                                }
                                break;
                            }
                            default: {
                                AppLog.reportUnexpected();
                                return null;
                            }
                        }
                        // Reached after every handled option, including those stopped by the
                        // upgrade check, so the selection is always cleared. Only the default
                        // branch, which returns early, keeps it.
                        vm.selectedAttachment = null;
                    }
                    return unit;
                }
            }
            case 12: {
                boolean value = (boolean) obj;
                if (value) {
                    // Toggles pinning. A locked note is left unchanged.
                    AppComponent appContainer = activity.appContainer;
                    if (!activity.note.isLocked) {
                        UIModelNote note = activity.note;
                        if (!note.isPinned) {
                            // Pinning takes the editor's text into the note before setting the
                            // flag, then shows the note's notification. Unpinning only clears the
                            // flag and cancels the notification.
                            activity.syncNoteFromViewModel();
                            activity.note.isPinned = true;
                            appContainer.noteNotifier().showPinnedNote(CompatUtils.toDNote(activity.note));
                        } else {
                            note.isPinned = false;
                            appContainer.appNotifier().cancelNotification(activity.note.id);
                        }
                    }
                }
                return unit;
            }
            default: {
                // The view argument is unused. Unlike case 8, the trash flag is left as it is.
                View view = (View) obj;
                activity.setReadMode(true, false);
                return unit;
            }
        }
    }
}
