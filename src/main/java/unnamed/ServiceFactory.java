/*
 * Supplies one of several objects chosen by the kind code given at construction. create switches
 * on the code, returning attachment data, a shared singleton, directories, coroutine dispatchers,
 * a Handler, a Boolean or the Unit marker. Every call builds or looks up its result anew, except
 * the singleton, which is created once.
 */
package unnamed;

import android.os.Handler;

import com.jalbevio.dnotes.EditorActivity;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class ServiceFactory implements InstanceFactory {
    public final byte kind;

    public ServiceFactory(byte kind) {
        this.kind = kind;
    }

    /**
     * The activity argument is not stored; this constructor only fixes the kind at 11, so create
     * returns Boolean true.
     */
    public ServiceFactory(EditorActivity activity) {
        this.kind = 11;
    }

    @Override // unnamed.InstanceFactory
    public final Object create() {
        int i = this.kind;
        switch (i) {
            case 0:
                return AttachmentTableHelper.queryAttachments(null, false);
            case 1:
                // Lazily creates the shared instance with double-checked locking.
                AppSingleton instance = AppSingleton.instance;
                if (instance == null) {
                    synchronized (AppSingleton.class) {
                        instance = AppSingleton.instance;
                        if (instance == null) {
                            instance = new AppSingleton();
                            AppSingleton.instance = instance;
                        }
                    }
                }
                return instance;
            case 2:
            case 3:
                // Kinds 2 and 3 share this branch and return the same attachments directory.
                return AttachmentTableHelper.getAttachmentsDir();
            case 4:
                int state = AttachmentTableHelper.ZERO;
                // Returns the app-specific external files directory, which can be null when
                // external storage is unavailable.
                return ObjectUtils.getAppContext().getExternalFilesDir(null);
            case 5:
                return Dispatchers.getIO();
            case 6:
                return Dispatchers.getDefault();
            case 7:
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // Kind 7 yields the Main dispatcher, and kinds 5 and 6 yield IO and Default.
                return Dispatchers.getMain();
            case 8:
                // A Handler built without a Looper binds to the calling thread's Looper, so kind 8
                // and unknown kinds must be created on a thread that has one.
                return new Handler();
            case 9:
                int mode = EditorActivity.DEFAULT_VALUE;
                return UnitSingleton.INSTANCE;
            case 10:
                int editorMode = EditorActivity.DEFAULT_VALUE;
                return UnitSingleton.INSTANCE;
            case 11:
                return true;
            case 12:
                return UnitSingleton.INSTANCE;
            default:
                return new Handler();
        }
    }
}
