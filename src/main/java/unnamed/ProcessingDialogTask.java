package unnamed;

import android.view.View;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;

import java.util.List;

/**
 * Tells the user that attachments are being imported, as a short snackbar on the editor's root
 * view. As a layout listener it waits for the root view's first layout, then shows once.
 */
public final class ProcessingDialogTask implements View.OnLayoutChangeListener {
    public final EditorActivity activity;
    public final List uris;

    public ProcessingDialogTask(EditorActivity activity, List uris) {
        this.activity = activity;
        this.uris = uris;
    }

    public final void show(View root) {
        String message = activity.getResources().getQuantityString(R.plurals.processing_attachments, uris.size(), uris.size());
        SnackbarManager.INSTANCE.showMessage(root, message, SnackbarDuration.SHORT).show();
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        show(view);
    }
}
