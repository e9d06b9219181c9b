/*
 * Logs an attachment import failure, taking a Kotlin Pair of the attachment uri and the Throwable
 * that caused it.
 */
package unnamed;

import com.jalbevio.dnotes.EditorActivity;

import java.util.function.Consumer;

public final class ImportErrorLogger implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        kotlin.Pair fb = (kotlin.Pair) obj;
        int i = EditorActivity.DEFAULT_VALUE;
        AppLog.logError("EditorActivity", "Could not import attachment with uri '" + fb.getFirst() + "'", (Throwable) fb.getSecond());
    }
}
