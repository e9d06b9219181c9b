package unnamed;

import com.jalbevio.dnotes.BackupActivity;

import java.io.File;

/**
 * One class for several small roles; kind picks the role. The attachment file manager's store of
 * files on disk, and kind 28 the backup screen's initial auto-sync switch state.
 */
public final class FileStore {
    public final byte kind;

    public FileStore(byte kind) {
        this.kind = kind;
    }

    /**
     * The file at this path, null when there is none.
     */
    public final File fileAt(String path) {
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * Kind 28: shows auto-sync as on when a next auto-sync date is stored, without telling the
     * switch's listener. The state of the scheduled work then keeps it current.
     */
    public final void load(ObjectHolder holder) {
        BackupActivity activity = (BackupActivity) holder.target;
        activity.autoSyncSwitch.setCheckedSilently(UserConfigTableHelper.getAutoSyncDate(activity) > 0L);
    }
}
