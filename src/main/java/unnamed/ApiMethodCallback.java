/*
 * Base for calls executed against an ApiClientConnection: subclasses run the call and deliver
 * either a Status or an exception, and notifyCleared is a no-op hook they may override.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiMethodCallback {

    public final byte kind;

    public ApiMethodCallback(int kind) {
        this.kind = (byte) kind;
    }

    public void notifyCleared(DispatchHolder dispatchHolder, boolean b) {}

    public abstract void onFailure(Exception e);

    public abstract void onResult(Status status);

    public abstract void doExecute(ApiClientConnection connection) throws DeadObjectException;

    public static Status statusFromRemoteException(RemoteException exception) {
        String statusMessage = exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage();
        // Builds a status with code 19 and a message such as "DeadObjectException: <localized
        // message>".
        return new Status(19, statusMessage, null, null);
    }

}
