/*
 * Runs one of several coroutine bodies chosen by the kind byte, and each entry point switches on
 * that same byte. invoke asks create for a fresh instance bound to the given continuation and
 * argument, then runs that instance's invokeSuspend with the unit value. create carries the
 * current payload into the new instance, except in kind 1, which stores the invoke argument
 * instead. invokeSuspend first rethrows a failed incoming result and then does the work: kind 0
 * moves attachment files into a target directory, updates their records, removes leftovers from a
 * previous directory and runs a completion action; kind 1 logs a message; kind 3 queries one
 * note's attachments; the default case looks up a SKU.
 */
package unnamed;

// Parts of TaskCoroutine2, a decompiled Kotlin suspend lambda, that nothing in the app builds: its
// lambda machinery (invoke, create), the library bodies of kinds 1 (session config log) and 4 (SKU
// lookup), and the app bodies of kinds 0 (moves attachments into the attachments directory) and 3
// (queries the attachments of a note), whose lambdas nothing in the app creates. Kept here,
// unchanged, out of the build (see the README's list of files left out of the build and the pom's excludes).
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.model.DAttachment;
import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class TaskCoroutine2LibraryInternals {
    /**
     * kind picks the branch in invoke, create and invokeSuspend; payload holds the object that
     * branch casts, such as a coordinator, a job state, a SKU holder or a message string.
     */
    public final byte kind = 0;
    public Object payload;

    /**
     * The arity goes to the superclass, and kind is set to 1, the message-logging variant, which
     * is what create builds for kind 1.
     */
    public TaskCoroutine2(int arity, TaskContinuation continuation) {
        super(arity, continuation);
        this.kind = (byte) 1;
    }

    @Override
    public final Object invoke(Object action, Object parentJob) {
        // Kinds 0 and 1 ignore what invokeSuspend returns and give back unit, while kinds 2, 3 and
        // the default pass it through, so callers of those kinds get the query or lookup value.
        byte currentKind = this.kind;
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (currentKind) {
            case 0:
                TaskScope scope = (TaskScope) action;
                ((TaskCoroutine2) this.create((TaskContinuation) parentJob, (Object) scope)).invokeSuspend(unit);
                return unit;
            case 1:
                String message = (String) action;
                ((TaskCoroutine2) this.create((TaskContinuation) parentJob, (Object) message)).invokeSuspend(unit);
                return unit;
            case 2:
                TaskScope backupScope = (TaskScope) action;
                return ((TaskCoroutine2) this.create((TaskContinuation) parentJob, (Object) backupScope)).invokeSuspend(unit);
            case 3:
                TaskScope queryScope = (TaskScope) action;
                return ((TaskCoroutine2) this.create((TaskContinuation) parentJob, (Object) queryScope)).invokeSuspend(unit);
            default:
                TaskScope skuScope = (TaskScope) action;
                return ((TaskCoroutine2) this.create((TaskContinuation) parentJob, (Object) skuScope)).invokeSuspend(unit);
        }
    }

    @Override
    public final TaskContinuation create(TaskContinuation completion, Object value) {
        TaskContinuation created;
        switch (this.kind) {
            case 0:
                created = new TaskCoroutine2((ReportCoordinator) this.payload, completion, (byte) 0);
                break;
            case 1:
                TaskCoroutine2 task = new TaskCoroutine2(2, completion);
                task.payload = value;
                created = task;
                break;
            case 2:
                created = new TaskCoroutine2((NoteBackupTask) this.payload, completion, (byte) 2);
                break;
            case 3:
                created = new TaskCoroutine2((JobState) this.payload, completion, (byte) 3);
                break;
            default:
                created = new TaskCoroutine2((SkuLookup) this.payload, completion, (byte) 4);
        }

        return created;
    }

    public final Object invokeSuspend(Object result) {
        byte currentKind = this.kind;
        UnitSingleton unit = UnitSingleton.INSTANCE;
        switch (currentKind) {
            case 0: {
                // A failed result from a resumed step is rethrown here before any work starts, and
                // every kind does this first.
                UserConfigTableHelper.throwIfFailed(result);
                ReportCoordinator coordinator = (ReportCoordinator) this.payload;
                AttachmentFileManager fileManager = (AttachmentFileManager) coordinator.fileManager;
                // The attachment query gets a null selection here, whereas kind 3 passes a
                // note_uuid clause.
                ArrayList attachments = AttachmentTableHelper.queryAttachments(null, false);
                File targetDir = (File) ((ServiceFactory) coordinator.targetDirFactory).create();
                // attachments whose uri does not point into the target directory
                ArrayList misplaced = new ArrayList<>();
                int size = attachments.size();
                int i = 0;
                while (i < size) {
                    Object element = attachments.get(i);
                    i++;
                    String uriText = ((DAttachment) element).getUri().toString();
                    String targetPath = targetDir.getPath();
                    if (!StringUtils.contains(uriText, targetPath)) {
                        misplaced.add(element);
                    }
                }
                // remaining holds the attachments that already pointed into the target directory
                // before this run, and only these are checked in the cleanup below.
                List remaining = CollectionUtils.minus(attachments, CollectionUtils.toSet(misplaced));
                int misplacedCount = misplaced.size();
                int j = 0;
                while (j < misplacedCount) {
                    Object element = misplaced.get(j);
                    j++;
                    DAttachment attachment = (DAttachment) element;
                    String path = attachment.getUri().getPath();
                    boolean copied;
                    // A null uri path, a missing source file or a failed copy each leave copied
                    // false, and the record can still be updated if a file of the same name is
                    // already in the target directory.
                    if (path != null) {
                        File source = ((FileStore) fileManager.fileStore).fileAt(path);
                        if (source == null || !source.exists()) {
                            source = null;
                        }
                        if (source != null) {
                            Object copyResult;
                            // The copy's exception becomes a FailureResult value, so one bad file
                            // does not stop the loop over the other misplaced attachments.
                            try {
                                FileHelper.copyToDirectory(source, targetDir);
                                copyResult = unit;
                            } catch (Throwable e) {
                                copyResult = new FailureResult(e);
                            }
                            copied = ResultUtils.exceptionOrNull(copyResult) == null;
                        } else {
                            copied = false;
                        }
                    } else {
                        copied = false;
                    }
                    // without a fresh copy, go on only if the file already exists in the target directory
                    if (!copied) {
                        String name = attachment.getUri().getLastPathSegment();
                        if ((name == null ? null : fileManager.resolveFile(targetDir, name)) == null) {
                            continue;
                        }
                    }
                    // The new location is the target directory plus the uri's last segment: an
                    // attachment at /old/a.png maps to targetDir/a.png.
                    String lastPathSegment = attachment.getUri().getLastPathSegment();
                    File copy;
                    if (lastPathSegment == null) {
                        copy = null;
                    } else {
                        copy = fileManager.resolveFile(targetDir, lastPathSegment);
                    }
                    // The exists check makes sure a record is only pointed at a file that is
                    // really on disk.
                    if (copy == null || !copy.exists()) {
                        copy = null;
                    }
                    if (copy == null) {
                        continue;
                    }
                    Uri uri = Uri.fromFile(copy);
                    if (uri == null) {
                        continue;
                    }
                    ((AttachmentUpdater) coordinator.updater).update(DAttachment.withUri(attachment, uri));
                }
                File previousDir = (File) ((ServiceFactory) coordinator.previousDirFactory).create();
                // When the previous directory factory gives null, no cleanup happens, but the
                // completion action still runs.
                if (previousDir != null) {
                    // delete leftovers in the previous directory for attachments present in the target directory
                    List files = fileManager.listFiles(targetDir);
                    Object toDelete;
                    // A null listing becomes an empty collection, so the delete loop below has
                    // nothing to do.
                    if (files != null) {
                        Iterable fileIterable = (Iterable) files;
                        ArrayList names = new ArrayList<>(IterableUtils.sizeHint(fileIterable));
                        for (File file : (Iterable<File>) fileIterable) {
                            names.add(file.getName());
                        }
                        Set nameSet = CollectionUtils.toSet(names);
                        Iterable remainingIterable = (Iterable) remaining;
                        ArrayList present = new ArrayList<>();
                        toDelete = present;
                        for (Object element : remainingIterable) {
                            String lastPathSegment = ((DAttachment) element).getUri().getLastPathSegment();
                            // An attachment is chosen for deletion only when its file name is
                            // among the names listed in the target directory, so the copy in the
                            // previous directory is known to be redundant.
                            if (lastPathSegment == null ? false : nameSet.contains(lastPathSegment)) {
                                present.add(element);
                            }
                        }
                    } else {
                        toDelete = EmptyItems.INSTANCE;
                    }
                    String previousPath = previousDir.getPath();
                    for (DAttachment attachment : (Iterable<DAttachment>) toDelete) {
                        String lastPathSegment = attachment.getUri().getLastPathSegment();
                        if (lastPathSegment == null) {
                            continue;
                        }
                        // The stale path is the previous directory's path, a slash and the file
                        // name: /old plus a.png gives /old/a.png.
                        String stalePath = previousPath + "/" + lastPathSegment;
                        FileStore fileStore = (FileStore) fileManager.fileStore;
                        File stale = fileStore.fileAt(stalePath);
                        // The loop moves on when the file store gives no file or the delete
                        // succeeds; only a refused delete reaches the debug log.
                        if (stale == null || fileStore.delete(stale)) {
                            continue;
                        }
                        "Unable to delete attachment file in directory: ".concat(stalePath);
                        DebugLog.log();
                    }
                }
                ((CompletionAction) coordinator.onComplete).run();
                return unit;
            }
            case 1: {
                UserConfigTableHelper.throwIfFailed(result);
                // The payload is the message string that create stored from the invoke argument.
                Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + (String) this.payload);
                return unit;
            }
            case 3: {
                UserConfigTableHelper.throwIfFailed(result);
                String noteUuid = ((JobState) this.payload).noteUuid;
                // drop surrounding single quotes if present, then quote the uuid as an SQL string literal
                if (noteUuid.length() > 0 && CharUtils.charEquals(noteUuid.charAt(0), '\'', false)) {
                    noteUuid = noteUuid.substring(1);
                }
                if (noteUuid.length() > 0 && CharUtils.charEquals(noteUuid.charAt(noteUuid.length() - 1), '\'', false)) {
                    noteUuid = noteUuid.substring(0, noteUuid.length() - 1);
                }
                return AttachmentTableHelper.queryAttachments("note_uuid = "
                        .concat(DatabaseUtils.sqlEscapeString(noteUuid)),
                        false);
            }
            default: {
                UserConfigTableHelper.throwIfFailed(result);
                // The default case casts the payload to a SKU holder and returns the category
                // lookup for its sku.
                return CategoryUtils.lookup(((SkuLookup) this.payload).sku);
            }
        }
    }
}
