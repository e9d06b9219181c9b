/*
 * Holds an AndroidX ActivityResultLauncher and forwards launch calls to it with an untyped input,
 * which starts the registered activity request.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

/**
 * A registered activity-result launcher (BackupActivity.registerLauncher).
 */
public final class ResultLauncher {
    public final ActivityResultLauncher<Object> launcher;

    public ResultLauncher(ActivityResultLauncher<Object> launcher) {
        this.launcher = launcher;
    }

    public final void launch(Object input) {
        this.launcher.launch(input);
    }
}
