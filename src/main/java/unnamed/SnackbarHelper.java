package unnamed;

import android.view.View;

import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;

/**
 * The app's one snackbar (SnackbarManager.INSTANCE) under the names the backup screen calls it by.
 */
public final class SnackbarHelper {
    public static final SnackbarHelper INSTANCE = new SnackbarHelper();

    private SnackbarHelper() {
    }

    public final SnackbarHelper make(View view, int textId, Duration duration) {
        SnackbarManager.INSTANCE.makeSnackbar(view, textId, duration.snackbarDuration);
        return this;
    }

    public final SnackbarHelper setAction(int textId, Transformer onClicked) {
        SnackbarManager.INSTANCE.setActionResId(textId, onClicked);
        return this;
    }

    public final void show() {
        SnackbarManager.INSTANCE.show();
    }
}
