package com.jalbevio.dnotes;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

/**
 * Each Robolectric test starts the application, and DNApplication.onCreate sets its start-up work
 * going on Dispatchers.IO (tables, alarms, the widget refresh on the main thread, the maintenance).
 * A test begins only once that work has ended, so none of it is still running when the test ends
 * and reaches the next test's application.
 */
public abstract class AfterStartUp {

    @Before
    public void waitForTheStartUpWork() {
        await("the start-up work did not finish", () -> ShadowLog.getLogsForTag("DNApplication").stream()
                .anyMatch(item -> item.msg.contains("periodic maintenance tasks")));
        // The widget refresh that the start-up sent
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Work on the IO dispatcher or a background executor is outside the looper's control: wait for
     * its effect (idling the main looper meanwhile), at most 20 s.
     */
    static void await(BooleanSupplier done) {
        await("background work did not finish", done);
    }

    static void await(String message, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail(message);
            }
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
