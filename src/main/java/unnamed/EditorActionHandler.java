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

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DNote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import np.NPFog;

/**
 * Runs one of several editor actions, picked by actionType. Each case casts obj to its own type,
 * so the caller must pass the argument that matches the type byte. Any byte not listed falls to
 * the default branch, which re-renders.
 */
public final class EditorActionHandler implements Transformer {
    public final byte actionType;
    public final EditorActivity activity;

    public EditorActionHandler(EditorActivity activity, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final Object transform(Object obj) {
        // Handled cases return this unit value. Case 3 returns a Boolean instead, and the paths
        // that call AppLog.reportUnexpected return null.
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (actionType) {
            case 0: {
                // Unboxing fails with NullPointerException if obj is null. The dialog opens only
                // when the flag is true.
                boolean triggered = (boolean) obj;
                if (triggered) {
                    DNote note = CompatUtils.toDNote(activity.note);
                    new NoteDialog(activity, note, activity).dialog.show();
                }
                return unit;
            }
            // The checklist refresh is posted before the snackbar. Nothing happens while there is
            // no view model.
            case 1: {
                Long itemId = (Long) obj;
                AttachmentViewModel vm = activity.viewModel;
                if (vm != null) {
                    ObservableValue events = vm.events;
                    events.setValue(new SingleEvent(new ChecklistRefresh(true, true)));
                    // Holds the single removed id so that case 9 can post it back in an
                    // UndoRestore.
                    vm.undoState = new UndoCheckedItemsRemoved(CollectionUtils.listOf(itemId));
                    Text message = new Text(null, R.string.checklist_item_deleted, 0, null, 29);
                    Text action = new Text(null, R.string.md_undo, 0, null, 29);
                    UIModelNote note = vm.note;
                    Application application = vm.application;
                    Integer color = note.getNoteColor(application);
                    TextColor actionColor = new TextColor(color, null, null, null, 30);
                    SnackbarModel snackbar = new SnackbarModel(message, action, actionColor, 48);
                    events.setValue(new SingleEvent(new SnackbarEvent(snackbar)));
                }
                return unit;
            }
            case 2: {
                ChecklistItemContainer container = (ChecklistItemContainer) obj;
                AttachmentViewModel vm = activity.viewModel;
                if (vm != null) {
                    ObservableValue events = vm.events;
                    if (vm.isReady()) {
                        // The container id is mapped to an attachment uuid. The first attachment
                        // whose uuid matches is used; if none matches, the tap does nothing.
                        String uuid = (String) vm.uuidsByItemId.get(container.id);
                        DAttachment attachment = null;
                        Iterator iterator = ((Iterable) vm.note.attachments).iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (ObjectUtils.equal(((DAttachment) next).getUuid(), uuid)) {
                                attachment = (DAttachment) next;
                                break;
                            }
                        }
                        if (attachment != null) {
                            // Audio attachments toggle playback. Every other type is opened with
                            // the flag false.
                            if (ObjectUtils.equal(MimeTypes.typeOf(attachment).category, "audio")) {
                                DAttachment playing = vm.playingAttachment;
                                // The stop is posted before any new play, so two tracks never play
                                // at once.
                                if (playing != null) {
                                    events.setValue(new SingleEvent(StopAudioEvent.INSTANCE));
                                }
                                // The playing attachment is null when nothing plays, so equals is
                                // false and the tapped one starts.
                                if (!attachment.equals(playing)) {
                                    vm.playingAttachment = attachment;
                                    Uri uri = attachment.getUri();
                                    events.setValue(new SingleEvent(new PlayAudioEvent(uri)));
                                    return unit;
                                }
                                // A second tap on the attachment already playing only stops it.
                                vm.playingAttachment = null;
                                return unit;
                            }
                            events.setValue(new SingleEvent(new AttachmentOpen(attachment, false)));
                        }
                    }
                }
                return unit;
            }
            // Returns false only when there is no view model or it is not ready. Otherwise it
            // returns true, even while audio plays or when no attachment matches.
            case 3: {
                ChecklistItemContainer container = (ChecklistItemContainer) obj;
                AttachmentViewModel vm = activity.viewModel;
                boolean handled = true;
                if (vm == null) {
                    handled = false;
                } else {
                    // Throws NullPointerException if container is null.
                    container.getClass();
                    if (!vm.isReady()) {
                        handled = false;
                    } else if (vm.playingAttachment == null) {
                        String uuid = (String) vm.uuidsByItemId.get(container.id);
                        DAttachment found = null;
                        Iterator iterator = ((Iterable) vm.note.attachments).iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            Object next = iterator.next();
                            if (ObjectUtils.equal(((DAttachment) next).getUuid(), uuid)) {
                                found = (DAttachment) next;
                                break;
                            }
                        }
                        DAttachment attachment = found;
                        if (attachment != null) {
                            // The selection is kept for the attachment options in case 11, which
                            // clear it afterwards.
                            vm.selectedAttachment = attachment;
                            AttachmentViewModelAudit.launch(Logger2.scopeOf(vm), null, new SuspendTask(vm, attachment, null, (byte) 5), 3);
                        }
                    }
                }
                return handled;
            }
            case 4: {
                ActionRequest request = (ActionRequest) obj;
                AttachmentViewModel vm = activity.viewModel;
                if (vm != null) {
                    if (vm.isReady()) {
                        ObservableValue events = vm.events;
                        byte position = request.position;
                        ActionList values = SelectableOption.values;
                        // The option is the one whose ordinal equals request.position. If none
                        // matches, NoSuchElementException is thrown.
                        ContainerIterator iterator = new ContainerIterator(values, (byte) 0);
                        SelectableOption option;
                        do {
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            option = (SelectableOption) iterator.next();
                        } while (option.ordinal() != position);
                        int ordinal = option.ordinal();
                        SingleEvent event;
                        if (ordinal != 0) {
                            // Only ordinals 0 and 1 have an event. Any other ordinal is reported
                            // and returns null.
                            if (ordinal != 1) {
                                AppLog.reportUnexpected();
                                return null;
                            }
                            event = new SingleEvent(SecondOptionSelectedEvent.INSTANCE);
                        } else {
                            event = new SingleEvent(FirstOptionSelectedEvent.INSTANCE);
                        }
                        events.setValue(event);
                    }
                }
                return unit;
            }
            case 5: {
                boolean value = (boolean) obj;
                if (value) {
                    // The recorder helper is created on first use and stored on the activity, so
                    // later sheets reuse it. Its recording flag is reset on every show.
                    AudioRecorderHelper helper = this.activity.audioRecorderHelper;
                    if (helper == null) {
                        DNote note = CompatUtils.toDNote(this.activity.note);
                        FontPreference fontPreference = this.activity.fontPreference;
                        ActivityAction callback = new ActivityAction(this.activity, (byte) 23);
                        helper = new AudioRecorderHelper(note, fontPreference, callback);
                        this.activity.audioRecorderHelper = helper;
                    }
                    helper.recording = false;
                    BottomSheetBuilder builder = new BottomSheetBuilder();
                    builder.layoutRes = R.layout.sheet_audio_recorder;
                    builder.onDismiss = new AudioSheetDismissListener(helper, (byte) 0);
                    builder.onCreated = new AudioSheetCreatedListener(helper);
                    BottomSheetHolder holder = builder.build(this.activity);
                    BottomSheetFragment fragment = holder.fragment;
                    BottomSheetBuilder fragmentBuilder = fragment.builder;
                    Object customView = (fragmentBuilder != null ? NullableBox.of(fragmentBuilder.customView) : NullableBox.EMPTY).value;
                    // Without a custom view, the sheet is never shown and null is returned.
                    if (customView == null) {
                        AppLog.warn("Custom view required to show audio recorder sheet");
                        return null;
                    }
                    View v = (View) customView;
                    Chronometer chrono = (Chronometer) v.findViewById(NPFog.d(2142628424));
                    helper.timer = chrono;
                    // The timer text takes the note's legible colour for the activity.
                    chrono.setTextColor(((DNote) helper.note).getLegibleColor(this.activity));
                    ImageView button = (ImageView) v.findViewById(NPFog.d(2142628816));
                    button.setOnClickListener(new RecordButtonClickListener(helper, holder, (byte) 0));
                    ((TextView) v.findViewById(NPFog.d(2142628339))).setTypeface(((FontPreference) helper.fontPreference).getTypeface());
                    fragment.show(this.activity, "sheet_audio_recorder");
                }
                return unit;
            }
            // The attachments are added to the activity note before the view model rebuilds from
            // getEditorItems. Each one is registered afterwards. An empty list changes nothing.
            case 6: {
                List<DAttachment> attachments = (List) obj;
                Logger2.flush();
                this.activity.note.attachments.addAll(attachments);
                AttachmentViewModel vm = this.activity.viewModel;
                if (vm != null) {
                    vm.addAttachments(this.activity.getEditorItems(true, true), attachments);
                }
                for (DAttachment attachment : attachments) {
                    AttachmentUtils.register(attachment, "EditorActivity", true);
                }
                return unit;
            }
            // Every failure is logged, then one error toast is shown, whatever the failure count,
            // even for an empty list.
            case 7: {
                List failures = (List) obj;
                Logger2.flush();
                failures.forEach(new ImportErrorLogger());
                Context context = this.activity;
                String message = context.getString(R.string.error_importing_attachments);
                Typeface typeface = ToastManager.typeface;
                Toast makeToast = ToastManager.makeToast(context, message, DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                        context.getColor(NPFog.d(2142890615)), context.getColor(NPFog.d(2142890648)), 1, true, true);
                String str = Strings.concat("Could not show error toast with message '", message, "'");

                // A failure to show the toast is logged rather than thrown, so the action still
                // returns unit.
                try {
                    makeToast.show();
                } catch (Exception e) {
                    Logger2.error("ToastManager", str, e);
                }
                return unit;
            }
            case 8: {
                View view = (View) obj;
                // The view argument is unused. Read-only is cleared before render so the redraw
                // shows the note as editable.
                this.activity.note.readOnly = false;
                this.activity.render(true, false);
                return unit;
            }
            case 9: {
                View view = (View) obj;
                AttachmentViewModel vm = activity.viewModel;
                if (vm == null) {
                    return unit;
                } else {
                    ObservableValue events = vm.events;
                    AttachmentViewModelAudit pending = vm.undoState;
                    // When the state is idle, nothing is restored. Any other state apart from
                    // UndoCheckedItemsRemoved is reported and returns null, and undoState is left
                    // as it was.
                    if (!(pending instanceof IdleState)) {
                        if (!(pending instanceof UndoCheckedItemsRemoved)) {
                            AppLog.reportUnexpected();
                            return null;
                        }

                        List itemIds = ((UndoCheckedItemsRemoved) pending).itemIds;
                        // Restore comes before refresh so the refreshed list includes the restored
                        // items.
                        events.setValue(new SingleEvent(new UndoRestore(itemIds)));
                        events.setValue(new SingleEvent(new ChecklistRefresh(true, true)));
                    }

                    // After the reset, a second undo has nothing to restore.
                    vm.undoState = IdleState.INSTANCE;
                    return unit;
                }
            }
            case 10: {
                Integer id = (Integer) obj;
                AttachmentViewModel vm = activity.viewModel;
                if (vm != null) {
                    // Drops any pending undo without restoring. The id is unused.
                    vm.undoState = IdleState.INSTANCE;
                }
                return unit;
            }
            case 11: {
                ChecklistOptionRequest request = (ChecklistOptionRequest) obj;
                AttachmentViewModel vm = activity.viewModel;
                if (vm == null) {
                    return unit;
                } else {
                    List list = activity.getEditorItems(true, true);

                    AnalyticsLogger analytics = vm.analytics;
                    ObservableValue events = vm.events;
                    request.getClass();
                    list.getClass();
                    // Options act only when the items contain a checklist. Otherwise
                    // selectedAttachment is kept.
                    if (vm.containsChecklist(list)) {
                        int position = request.position;
                        ChecklistOptionType optionType = null;

                        ChecklistOptionType.Companion.getClass();
                        ActionList values = ChecklistOptionType.values;
                        values.getClass();
                        ContainerIterator containerIterator = new ContainerIterator(values, (byte) 0);
                        while (containerIterator.hasNext()) {
                            ChecklistOptionType candidate = (ChecklistOptionType) containerIterator.next();
                            if (candidate.ordinal() == position) {
                                optionType = candidate;
                                break;
                            }
                        }
                        if (optionType == null) {
                            // A request.position that matches no ChecklistOptionType ordinal
                            // throws.
                            throw (new NoSuchElementException("Collection contains no element matching the predicate."));
                        }
                        NoteOption option = NoteOption.NOTE_CHECKLIST_OPTION;
                        switch (optionType.ordinal()) {
                            case 0: {
                                // The pending text is sent first, then cleared.
                                events.setValue(new SingleEvent(new ChecklistTextEvent(vm.pendingText)));
                                vm.pendingText = "";
                                break;
                            }
                            case 1: {
                                events.setValue(new SingleEvent(ChecklistClearEvent.INSTANCE));
                                vm.pendingText = "";
                                break;
                            }
                            case 2: {
                                // Analytics is logged before the lock check, so locked attempts
                                // are counted too. In cases 3 to 5 the lock check comes first.
                                analytics.logEvent("EditorActivity", "editor_note_action", "EA_checklist_change_note_type");
                                if (vm.isFeatureLocked(option)) {
                                    break;
                                }
                                vm.changeNoteType(list, true);
                                break;
                            }
                            case 3: {
                                if (vm.isFeatureLocked(option)) {
                                    break;
                                }
                                analytics.logEvent("EditorActivity", "editor_note_action", "EA_checklist_uncheck_all_items");
                                events.setValue(new SingleEvent(UncheckAllEvent.INSTANCE));
                                events.setValue(new SingleEvent(new ChecklistRefresh(true, true)));
                                break;
                            }
                            case 4: {
                                if (vm.isFeatureLocked(option)) {
                                    break;
                                }
                                ArrayList checklistItems = new ArrayList<>();
                                for (Object element : (Iterable) list) {
                                    if (element instanceof ChecklistItem) {
                                        checklistItems.add(element);
                                    }
                                }

                                // Only the first ChecklistItem's checkedCount is consulted. When
                                // it is zero, nothing is logged or removed.
                                ChecklistItem first = (ChecklistItem) ListUtils.firstOrNull(checklistItems);
                                if (first != null && first.checkedCount > 0) {
                                    analytics.logEvent("EditorActivity", "editor_note_action", "EA_checklist_remove_checked_items");
                                    events.setValue(new SingleEvent(RemoveCheckedEvent.INSTANCE));
                                }
                                break;
                            }
                            case 5: {
                                if (vm.isFeatureLocked(option)) {
                                    break;
                                }
                                ChecklistItemAction item;
                                // Only a ChecklistItemAction carries the enabled flag. Any other
                                // request does nothing here.
                                if (request instanceof ChecklistItemAction) {
                                    item = (ChecklistItemAction) request;
                                } else {
                                    item = null;
                                }

                                if (item != null) {
                                    analytics.logEvent("EditorActivity", "editor_note_action", "EA_checklist_remove_item_on_checked");
                                    vm.note.deleteItemOnChecked = item.enabled;

                                    ObservableValue styleState = vm.styleState;
                                    ChecklistStyleState state = (ChecklistStyleState) styleState.getValue();
                                    // The style state is copied with freshly built items. If there
                                    // is no style state yet, it stays null.
                                    styleState.setValue(state != null
                                            ? ChecklistStyleState.copy(state, null, false, 0, null, null, null, false, null, null,
                                            null, vm.buildItems(), 133693439) : null);
                                }
                                break;
                            }
                            case 6: {
                                DAttachment selected = vm.selectedAttachment;
                                if (selected != null) {
                                    events.setValue(new SingleEvent(new AttachmentShare(selected)));
                                }
                                break;
                            }
                            case 7: {
                                DAttachment selected = vm.selectedAttachment;
                                if (selected != null) {
                                    events.setValue(new SingleEvent(new AttachmentOpen(selected, true)));
                                }
                                break;
                            }
                            case 8: {
                                DAttachment selected = vm.selectedAttachment;
                                // The items are updated only when the removal actually changed the
                                // attachment list.
                                if (selected != null && vm.note.attachments.remove(selected)) {
                                    vm.updateItems(list, new AttachmentDeleted(vm, selected, (byte) 4));
                                }
                                break;
                            }
                            case 9: {
                                Text title = new Text(null, R.string.md_attention, 0, null, 29);
                                Typeface typeface = vm.fontPreference.getTypeface();
                                Text message = new Text(null, R.string.md_delete_all_attachments, 0, null, 29);
                                Text positive = new Text(null, R.string.md_yes, 0, null, 29);
                                UIModelNote note = vm.note;
                                Application application = vm.application;
                                Integer color = note.getNoteColor(application);
                                TextColor positiveColor = new TextColor(color, null, null, null, 30);
                                Text negative = new Text(null, R.string.md_cancel, 0, null, 29);
                                // Nothing is deleted here. dialogState records which confirmation
                                // is open.
                                DialogModel model = new DialogModel(title, typeface, null, message, positive, positiveColor, negative, null, 900);
                                events.setValue(new SingleEvent(new DialogEvent(model)));
                                vm.dialogState = DialogState.DELETE_CONFIRMATION;
                                break;
                            }
                            case 10: {
                                // Gated by the image option, not NOTE_CHECKLIST_OPTION.
                                if (vm.isFeatureLocked(NoteOption.NOTE_ATTACHMENT_NAVIGATION_DRAWER_IMAGE)) {
                                    break;
                                }
                                DAttachment selected = vm.selectedAttachment;
                                if (selected != null) {
                                    Uri uri = selected.getUri();
                                    events.setValue(new SingleEvent(new ImageOpen(uri)));
                                }
                                break;
                            }
                            default: {
                                AppLog.reportUnexpected();
                                return null;
                            }
                        }
                        // Reached only after a listed option. The default path returns null and
                        // leaves the selection set.
                        vm.selectedAttachment = null;
                    }
                    return unit;
                }
            }
            case 12: {
                boolean value = (boolean) obj;
                if (value) {
                    AppContainer appContainer = activity.appContainer;
                    // Locked notes ignore the pin toggle.
                    if (!activity.note.isLocked()) {
                        UIModelNote note = activity.note;
                        if (!note.isPinned) {
                            // Pinning calls onPin before setting the flag, then saves the note.
                            // Unpinning only clears the flag and removes the note id from the
                            // cache.
                            activity.onPin();
                            activity.note.isPinned = true;
                            appContainer.getStorage().save(CompatUtils.toDNote(activity.note));
                        } else {
                            note.isPinned = false;
                            appContainer.getCache().remove(activity.note.id);
                        }
                    }
                }
                return unit;
            }
            default: {
                // obj must be a View or null, otherwise the cast throws.
                View view = (View) obj;
                activity.render(true, false);
                return unit;
            }
        }
    }
}
