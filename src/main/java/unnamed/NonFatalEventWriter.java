/*
 * Writes one non-fatal exception into the open crash-report session when run, using the timestamp,
 * throwable and thread captured at construction. The event is skipped while the session flags that
 * it is handling an exception, and dropped with a warning when no session is open.
 */
package unnamed;

import android.util.Log;

public final class NonFatalEventWriter implements Runnable {
    public final CrashReportSender controller;
    public final long timestamp;
    public final Throwable exception;
    public final Thread thread;

    public NonFatalEventWriter(CrashReportSender controller, long timestamp, Throwable exception, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.exception = exception;
        this.thread = thread;
    }

    @Override
    public final void run() {
        ExceptionHandlerState session = this.controller.session;
        // Nothing is written while the session's handlingException flag is set; a missing session
        // object does not block the write.
        if (session != null && session.handlingException.get()) {
            return;
        }
        // The millisecond timestamp is passed on in whole seconds, truncated; 1500 ms becomes 1.
        long timestampSeconds = timestamp / 1000L;
        String currentSessionId = controller.getSessionId();
        // Without an open session the event is dropped after the warning.
        if (currentSessionId == null) {
            Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
            return;
        }
        ReportCoordinator reportCoordinator = controller.reportCoordinator;
        String message = "Persisting non-fatal event for session ".concat(currentSessionId);
        // The message is built for every event but logged only when verbose logging is enabled.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        reportCoordinator.recordException(
                this.exception, this.thread, currentSessionId, "error", timestampSeconds, false);
    }
}
