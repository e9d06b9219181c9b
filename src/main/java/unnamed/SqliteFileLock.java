/*
 * Two-level lock for a named database file. The first level is a ReentrantLock shared in-process
 * by every instance with the same lock-file path. The second, optional level is an OS file lock on
 * name.lck that other processes see. Call lock and then unlock on the same thread; unlock releases
 * both levels.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SqliteFileLock {

    /**
     * Maps each absolute lock path to its ReentrantLock. Access is guarded by synchronizing on the
     * map, and entries are never removed.
     */
    public static final HashMap LOCKS = new HashMap();

    public final boolean exclusive;
    public final File lockFile;
    public final Lock threadLock;
    public FileChannel lockChannel;

    public SqliteFileLock(String name, File directory, boolean exclusive) {
        this.exclusive = exclusive;
        lockFile = new File(directory, name.concat(".lck"));

        String lockPath = lockFile.getAbsolutePath();
        lockPath.getClass();

        HashMap locks = LOCKS;

        synchronized (locks) {
            ReentrantLock lock = (ReentrantLock) locks.get(lockPath);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(lockPath, lock);
            }
            threadLock = lock;
        }
    }

    public final void lock(boolean useExternal) {
        File lockFile = this.lockFile;
        // The thread lock is taken first and stays held even if the file lock fails, so unlock
        // must still be called.
        threadLock.lock();

        if (useExternal) {
            try {
                File parent = lockFile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(lockFile);
                FileChannel channel = fos.getChannel();
                channel.lock();
                lockChannel = channel;
                return;
            } catch (IOException e) {
                lockChannel = null;
                Log.w("SupportSQLiteLock", "Unable to grab file lock.", e);
            }
        }
    }

    public final void unlock() {
        try {
            FileChannel channel = lockChannel;
            if (channel != null) {
                channel.close();
            }
        } catch (IOException e) {
        }
        // Released after the channel, the reverse of the order in lock; closing the channel also
        // drops its file lock.
        threadLock.unlock();
    }
}
