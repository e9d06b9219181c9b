package unnamed;

import android.content.Context;

/**
 * The About screen's change log launch and Kotlin's lateinit failure.
 */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    /**
     * Shows the change log (ChangeLogDialog).
     */
    public static void launchFrom(Context context) {
        new ChangeLogDialog(context).show();
    }

    /**
     * Reading a lateinit property before it was set (ObjectUtils.throwUninitialized).
     */
    public static void throwUninitialized(String propertyName) {
        ObjectUtils.throwUninitialized(propertyName);
    }
}
