package unnamed;

import com.jalbevio.dnotes.EditorActivity;

public final class EditorSettingListener implements ToggleListener {
    @Override // unnamed.ToggleListener
    public final void onToggled(boolean enabled) {
        int mode = EditorActivity.DEFAULT_MODE;
    }
}
