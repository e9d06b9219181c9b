package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * The back press of a screen; kind picks the screen: 0 the backup screen, 1 the editor, any other
 * the main screen. What each does is in unnamed.OnBackPressedDispatcher.onBackPressed.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final byte kind;
    public final Object target;

    public BackPressedCallback(Object target, byte kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        OnBackPressedDispatcher.onBackPressed(this);
    }
}
