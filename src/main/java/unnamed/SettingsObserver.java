/*
 * ContentObserver whose kind byte decides which shared counter or flag each change notification
 * updates.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public final byte kind;

    public SettingsObserver(Handler handler, byte kind) {
        super(handler);
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Kind 1 increments OverridesLock.version, kind 0 falls through to set
        // SettingsFlags.changed, and any other kind increments SettingsVersion.version. selfChange
        // is ignored.
        switch (this.kind) {
            default: {
                SettingsVersion.version.incrementAndGet();
                return;
            }
            case 1: {
                OverridesLock.version.incrementAndGet();
                return;
            }
            case 0:
        }
        SettingsFlags.changed.set(true);
    }
}
