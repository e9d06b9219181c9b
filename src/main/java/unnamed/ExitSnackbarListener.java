package unnamed;

import com.jalbevio.dnotes.MainActivity;

/**
 * The "exit the app?" snackbar of the main screen: kind 0 is its "yes" action (finishes the
 * activity), kind 1 its dismiss callback (a later back press asks again).
 */
public final class ExitSnackbarListener implements Transformer {
    public final MainActivity activity;
    public final byte kind;

    public ExitSnackbarListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object transform(Object input) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.pendingFlag = Boolean.FALSE;
        }
        return kotlin.Unit.INSTANCE;
    }
}
