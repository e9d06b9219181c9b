/*
 * Ignores the dismiss flag and only reads EditorActivity.DEFAULT_VALUE into a local.
 */
package unnamed;

import com.jalbevio.dnotes.EditorActivity;

public final class EditorSettingListener implements DismissListener {
    @Override // unnamed.DismissListener
    public final void onDismissed(boolean enabled) {
        int mode = EditorActivity.DEFAULT_VALUE;
    }
}
