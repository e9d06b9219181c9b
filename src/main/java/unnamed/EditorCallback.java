package unnamed;

import com.jalbevio.dnotes.EditorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks of the editor's checklist title icon and of its audio player; kind picks the role:
 * 0 the checklist title icon (hides the keyboard), 1 playback started, 2 playback stopped, 3 playback
 * failed (the Exception is logged).
 */
public final class EditorCallback implements Function0<Unit>, Function1<Exception, Unit> {
    public final byte kind;
    public final EditorActivity activity;

    public EditorCallback(EditorActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        AttachmentListViewModel vm = activity.viewModel;
        switch (kind) {
            case 0:
                activity.hideKeyboard(true);
                break;
            case 1:
                AppLog.debug();
                break;
            default:
                // A stopped clip is no longer the playing attachment, so the next tap plays again.
                if (vm != null) {
                    vm.pendingAttachment = null;
                }
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Unit invoke(Exception e) {
        AppLog.error("EditorActivity", "Could not start media player", e);
        return invoke();
    }
}
