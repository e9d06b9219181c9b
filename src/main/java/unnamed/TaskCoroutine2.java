/*
 * Turns an attachment's size into human-readable text. For kind 2 it takes the attachment from a
 * NoteBackupTask payload and falls back to the file's length on disk when the recorded size is
 * zero. It then divides by fixed unit constants from EB down to KB and prints the first nonzero
 * quotient with its unit. Any other kind throws IllegalStateException.
 */
package unnamed;


import com.jalbevio.dnotes.model.DAttachment;

import java.io.File;
import java.math.BigInteger;
import java.util.Objects;

/**
 * One class carries several suspend bodies: kind picks the body and payload holds its input.
 * The app runs kind 2 (an attachment's size text, NoteBackupTask.runInBackground); invoke, create
 * and the other kinds are in TaskCoroutine2LibraryInternals.java.
 */
public final class TaskCoroutine2 {
    // selects which of the bundled task bodies this instance runs
    public final byte kind;
    /**
     * For kind 2 this must be a NoteBackupTask whose target is a DAttachment, or the casts in
     * invokeSuspend throw ClassCastException.
     */
    public Object payload;

    public TaskCoroutine2(Object payload, Object continuation, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public final Object invokeSuspend(Object result) {
        byte currentKind = this.kind;
        UnitSingleton unit = UnitSingleton.INSTANCE;
        switch (currentKind) {
            case 2: {
                UserConfigTableHelper.throwIfFailed(result);
                DAttachment attachment = (DAttachment) ((NoteBackupTask) this.payload).target;
                int marker = AttachmentTableHelper.ZERO;
                // Resolved from the current application's component graph on every call, so that
                // graph must be set up before this body runs.
                FileStore fileRepository = (FileStore) AppComponentProvider.get(ObjectUtils.currentApplication()).fileManager().fileStore;
                long fileSize = attachment.getSize();
                String path = attachment.getUri().getPath();
                // Only a recorded size of exactly zero triggers the disk lookup. A null path or a
                // null file keeps the size at zero, which formats as "0 bytes".
                if (attachment.getSize() == 0L && path != null) {
                    File actualFile = fileRepository.fileAt(path);
                    if (actualFile != null) {
                        fileSize = actualFile.length();
                    }
                }

                BigInteger sizeValue = BigInteger.valueOf(fileSize);
                Objects.requireNonNull(sizeValue, "size");
                BigInteger eb = FileHelper.ONE_EB;
                // Each check divides with truncation. Example: a size of 2.5 times ONE_MB that is
                // still below ONE_GB yields zero quotients down to GB, then 2 for MB, giving "2
                // MB".
                BigInteger exabytes = sizeValue.divide(eb);
                BigInteger zero = BigInteger.ZERO;
                // largest unit that fits at least once, truncated
                String formatted;
                if (exabytes.compareTo(zero) > 0) {
                    formatted = sizeValue.divide(eb) + " EB";
                } else {
                    BigInteger pb = FileHelper.ONE_PB;
                    if (sizeValue.divide(pb).compareTo(zero) > 0) {
                        formatted = sizeValue.divide(pb) + " PB";
                    } else {
                        BigInteger tb = FileHelper.ONE_TB;
                        if (sizeValue.divide(tb).compareTo(zero) > 0) {
                            formatted = sizeValue.divide(tb) + " TB";
                        } else {
                            BigInteger gb = FileHelper.ONE_GB;
                            if (sizeValue.divide(gb).compareTo(zero) > 0) {
                                formatted = sizeValue.divide(gb) + " GB";
                            } else {
                                BigInteger mb = FileHelper.ONE_MB;
                                if (sizeValue.divide(mb).compareTo(zero) > 0) {
                                    formatted = sizeValue.divide(mb) + " MB";
                                } else {
                                    BigInteger kb = FileHelper.ONE_KB;
                                    // A size smaller than ONE_KB, zero included, is printed as its
                                    // raw count, for example "0 bytes".
                                    formatted = sizeValue.divide(kb).compareTo(zero) > 0 ? sizeValue.divide(kb) + " KB"
                                            : sizeValue + " bytes";
                                }
                            }
                        }
                    }
                }

                // The formatted String is returned as the suspend body's Object result.
                return formatted;
            }
            default:
                // Kinds 0, 1, 3 and 4 are in TaskCoroutine2LibraryInternals.java.
                throw new IllegalStateException("TaskCoroutine2 kind " + currentKind + " is not built");
        }
    }
}
