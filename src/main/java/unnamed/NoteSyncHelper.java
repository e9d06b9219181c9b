package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.service.NoteAlarmReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * One class for several roles, told apart by the constructor used. For backups: the restore
 * helper of BackupActivity (first = content resolver, second = query builder, third = the
 * JsonBackupImporter, fourth = the ReportCoordinator), and the user-config merge that
 * JsonBackupImporter reads (backup, finalConfig and the two pincode dates).
 * For the note lists (and the editor's copy content): the per-note actions on a set of notes
 * (first = the activity, third = the notes as an ArrayList of DNote).
 */
public class NoteSyncHelper {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    /** About screen binding: its root view. */
    public Object root;

    /** The imported backup whose user config is merged. */
    public Object backup;
    /** The merge of the imported and the stored user config, newer values winning. */
    public Object finalConfig;
    /**
     * The importer takes the imported pincode (and its date) only when
     * resetMarkedForDeletionDateCurrent is after resetMarkedForDeletionDateImported, so the first
     * holds the date the imported pincode was set and the second the stored pincode's date.
     */
    public Object resetMarkedForDeletionDateCurrent;
    public Object resetMarkedForDeletionDateImported;

    /**
     * The restore helper's ReportCoordinator (fourth).
     */
    public final Object getCoordinator() {
        return this.fourth;
    }

    public NoteSyncHelper(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * About screen: a card's four rows (kind 2 is the support card: feedback, share, survey,
     * translators).
     */
    public NoteSyncHelper(Object first, Object second, Object third, Object fourth, byte kind) {
        this(first, second, third, fourth);
    }

    /**
     * About screen binding: the root view, then the developer card, the app card, the support card
     * and the toolbar as first to fourth.
     */
    public NoteSyncHelper(Object root, Object first, Object second, Object third, Object fourth) {
        this(first, second, third, fourth);
        this.root = root;
    }

    /**
     * Merges the user config of an imported backup with the stored one: the newer pincode, the
     * union of the three marked-for-deletion lists, the later reset date, and the imported
     * auto-sync date when it is set. The stored id and pro value are kept.
     */
    public NoteSyncHelper(JsonBackup backup, UserConfig current) {
        this.backup = backup;
        UserConfig imported = backup.getUserConfig().isPresent() ? backup.getUserConfig().get() : current;
        this.resetMarkedForDeletionDateCurrent = new Date(imported.getPincodeLastModifiedDate());
        this.resetMarkedForDeletionDateImported = new Date(current.getPincodeLastModifiedDate());
        boolean importedPincodeNewer = imported.getPincodeLastModifiedDate() > current.getPincodeLastModifiedDate();
        this.finalConfig = new UserConfig(
                current.getId(),
                importedPincodeNewer ? imported.getPincode() : current.getPincode(),
                current.isProHashed(),
                joinUuids(current.getNotesMarkedForDeletion(), imported.getNotesMarkedForDeletion()),
                joinUuids(current.getCategoriesMarkedForDeletion(), imported.getCategoriesMarkedForDeletion()),
                joinUuids(current.getAttachmentsMarkedForDeletion(), imported.getAttachmentsMarkedForDeletion()),
                Math.max(current.getMarkedForDeletionResetDate(), imported.getMarkedForDeletionResetDate()),
                imported.getAutoSyncDate() != 0L ? imported.getAutoSyncDate() : current.getAutoSyncDate(),
                Math.max(current.getPincodeLastModifiedDate(), imported.getPincodeLastModifiedDate()));
    }

    /**
     * Comma-separated union, stored entries first, empty entries dropped.
     */
    private static String joinUuids(String stored, String imported) {
        LinkedHashSet<String> uuids = new LinkedHashSet<>();
        for (String list : new String[] {stored, imported}) {
            if (list == null) {
                continue;
            }
            for (String uuid : list.split(",")) {
                if (!uuid.isEmpty()) {
                    uuids.add(uuid);
                }
            }
        }
        return String.join(",", uuids);
    }

    /**
     * The text of a restored backup file, read as UTF-8 through the content resolver.
     */
    public final String readAttachmentText(DocumentFile file) throws IOException {
        ContentResolver resolver = (ContentResolver) this.first;
        try (InputStream input = resolver.openInputStream(file.getUri())) {
            if (input == null) {
                throw new IOException("Cannot open " + file.getName());
            }
            return IOUtils.toString(input, StandardCharsets.UTF_8);
        }
    }

    /**
     * Copies a restored "files" directory into the target directory, subdirectories included;
     * existing files of the same name are overwritten.
     */
    public final void restoreAttachmentFiles(DocumentFile directory, File target) throws IOException {
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("Cannot create directory " + target);
        }
        ContentResolver resolver = (ContentResolver) this.first;
        for (DocumentFile child : directory.listFiles()) {
            File destination = new File(target, child.getName());
            if (child.isDirectory()) {
                restoreAttachmentFiles(child, destination);
                continue;
            }
            try (InputStream input = resolver.openInputStream(child.getUri());
                 OutputStream output = new FileOutputStream(destination)) {
                if (input == null) {
                    throw new IOException("Cannot open " + child.getName());
                }
                IOUtils.copy(input, output);
            }
        }
    }

    /**
     * The note actions of the lists on these notes; activity is the screen they run from.
     */
    public NoteSyncHelper(Context activity, List notes) {
        this.first = activity;
        this.third = new ArrayList(notes);
    }

    private Context context() {
        return (Context) this.first;
    }

    private ArrayList<DNote> notes() {
        return (ArrayList<DNote>) this.third;
    }

    /**
     * Favourite when at least one note is not, else unfavourite.
     */
    public final void toggleFavourite() {
        boolean anyNot = false;
        for (DNote note : notes()) {
            anyNot |= note.getFavourite() == 0;
        }
        setFlag("is_favourite", anyNot);
    }

    /**
     * Lock when at least one note is unlocked, else unlock.
     */
    public final void toggleLocked() {
        boolean anyNot = false;
        for (DNote note : notes()) {
            anyNot |= note.getLocked() == 0;
        }
        setFlag("is_locked", anyNot);
    }

    /**
     * Archive when at least one note is not archived, else unarchive.
     */
    public final void toggleArchived() {
        boolean anyNot = false;
        for (DNote note : notes()) {
            anyNot |= note.getArchive() == 0;
        }
        setFlag("is_archive", anyNot);
    }

    /**
     * Pin the notes as notifications when at least one is not pinned, else remove the pinned
     * notifications.
     */
    public final void togglePinned() {
        boolean anyNot = false;
        for (DNote note : notes()) {
            anyNot |= note.getPinned() == 0;
        }
        setFlag("is_pinned", anyNot);
        AppComponent component = AppComponentProvider.get(context());
        for (DNote note : notes()) {
            if (anyNot) {
                note.setPinned(1);
                component.noteNotifier().showPinnedNote(note);
            } else {
                component.appNotifier().cancelNotification(note.getId());
            }
        }
    }

    private void setFlag(String column, boolean on) {
        ContentValues values = new ContentValues();
        values.put(column, on ? 1 : 0);
        updateLastModified(values);
        refreshMainScreen();
    }

    public final void moveToTrash() {
        new NoteUpdater(this, (byte) 0).accept(null);
    }

    public final void restoreFromTrash() {
        new NoteUpdater(this, (byte) 1).accept(null);
    }

    /**
     * Writes the values and the current last_modified_date to every note.
     */
    public final void updateLastModified(ContentValues values) {
        values.put("last_modified_date", NoteTextUtils.getCurrentDate());
        for (DNote note : notes()) {
            context().getContentResolver().update(NotesContentProvider.notesUri, values, "_id = ?", new String[] {String.valueOf(note.getId())});
        }
    }

    /**
     * The lists follow the provider by themselves; the drawer's count badges are reloaded.
     */
    public final void refreshMainScreen() {
        EventBus.getDefault().post(new DrawerAsyncTaskEvent());
    }

    /**
     * "Categorize as": the categories to choose from and "none"; the chosen one is written to
     * every note, then onDone runs.
     */
    public final void showEditDialog(final List<DCategory> categories, final Runnable onDone) {
        String[] titles = new String[categories.size() + 1];
        titles[0] = context().getString(R.string.category_none);
        for (int i = 0; i < categories.size(); i++) {
            titles[i + 1] = categories.get(i).getTitle();
        }
        new AlertDialog.Builder(context())
                .setTitle(R.string.menu_categorize)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContentValues values = new ContentValues();
                        values.put("category_uuid", which == 0 ? "" : categories.get(which - 1).getUuid());
                        updateLastModified(values);
                        refreshMainScreen();
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                })
                .show();
    }

    /**
     * Title and content of the notes to the clipboard; a snackbar in view says so.
     */
    public final void copyToClipboard(View view) {
        StringBuilder text = new StringBuilder();
        for (DNote note : notes()) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            if (note.getTitle() != null && !note.getTitle().isEmpty()) {
                text.append(note.getTitle()).append("\n");
            }
            text.append(note.getContent());
        }
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context().getString(R.string.app_name), text.toString()));
        if (view != null) {
            Snackbar.make(view, R.string.copied_to_clipboard, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The text size slider (10-25 sp), starting at the first note's size; the chosen size is
     * written to every note (NoteUpdater), then onDone runs.
     */
    public final void showTextSizeDialog(final Runnable onDone) {
        int fontSize = notes().isEmpty() ? -1 : notes().get(0).getFontSize();
        if (fontSize <= 0) {
            fontSize = AppComponentProvider.get(context()).appSettings().getNoteTextSize();
        }
        final NoteUpdater updater = new NoteUpdater(this, (byte) 0);
        SeekBarConfig config = new SeekBarConfig(1, fontSize, DrawableLoader.load(context(), R.drawable.ic_format_size_white), context().getString(R.string.menu_text_size), 0);
        new SeekBarDialog(context(), config, new IntListener() {
            @Override
            public void onChanged(int value) {
                updater.onChanged(value);
                if (onDone != null) {
                    onDone.run();
                }
            }
        }).show();
    }

    /**
     * Asks, then deletes the notes for good: alarms, notifications, attachment rows and files
     * (AttachmentTableHelper.deleteAttachmentsWhere, which marks them for deletion from the cloud
     * when deleteFromCloud is set), the note rows (marked the same way) and their pinned shortcuts. onDone runs after the delete, or not at all when the user cancels.
     */
    public final void showDeleteForeverDialog(final boolean deleteFromCloud, final Runnable onDone) {
        new AlertDialog.Builder(context())
                .setMessage(R.string.delete_forever_question)
                .setPositiveButton(R.string.menu_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteForever(deleteFromCloud);
                        refreshMainScreen();
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                })
                .setNegativeButton(R.string.md_cancel, null)
                .show();
    }

    public final void deleteForever(boolean deleteFromCloud) {
        Context context = context();
        AppComponent component = AppComponentProvider.get(context);
        for (DNote note : notes()) {
            NoteAlarmReceiver.cancelAlarm(context.getApplicationContext(), note.getId());
            component.appNotifier().cancelNotification(note.getId());
            AttachmentTableHelper.deleteAttachmentsWhere("note_uuid = " + DatabaseUtils.sqlEscapeString(note.getUuid()), deleteFromCloud);
            context.getContentResolver().delete(NotesContentProvider.notesUri, "_id = ?", new String[] {String.valueOf(note.getId())});
            new AttachmentCleaner(context).deleteForNotes(Collections.singletonList(note.getUuid()));
            // As the empty trash does: the note's Drive copy goes with the next sync.
            Object uuid = new CommonFunctions((byte) 3).apply(note.getUuid());
            if (deleteFromCloud && uuid != null) {
                UserConfigTableHelper.appendUuid((UUID) uuid, UserConfigTableHelper.getNotesMarkedForDeletion(context), new AttachmentCallback(context, (byte) 2));
            }
        }
    }

    /**
     * Saves a copy of every note in the background: a new uuid, created and modified now, without
     * its reminder and notification pin. onCopied, when set, gets the row ids of the copies.
     */
    public final void makeCopies(final ItemConsumer onCopied) {
        final ArrayList<DNote> originals = new ArrayList<>(notes());
        ObjectUtils.execute((FragmentActivity) context(), new Parcelable2() {
            @Override
            public Object run() {
                ArrayList<Integer> ids = new ArrayList<>();
                String now = NoteTextUtils.getCurrentDate();
                for (DNote original : originals) {
                    DNote copy = new DNote(original);
                    copy.setId(-1);
                    copy.setUuid(UUID.randomUUID().toString());
                    copy.setCreatedDate(now);
                    copy.setLastModifiedDate(now);
                    copy.setAlarm(0);
                    copy.setReminderFired(0);
                    copy.setRecurrenceRule(0);
                    copy.setPinned(0);
                    ids.add(CoroutineLauncher.insertNote(copy));
                }
                return ids;
            }

            @Override
            public void onResult(Object result) {
                refreshMainScreen();
                if (onCopied != null) {
                    onCopied.accept(result);
                }
            }
        });
    }
}
