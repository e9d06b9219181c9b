/*
 * Runs a one-shot watchdog thread that waits on a latch of count one for timeoutMillis. If the
 * latch is not counted down in time, or the wait is interrupted, it calls onTimeout on its target
 * and records timedOut. The target is held weakly, so the thread does not keep it alive, and a
 * collected target gets no callback.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutThread extends Thread {
    public final WeakReference<TimeoutTarget> target;
    public final long timeoutMillis;
    public final CountDownLatch latch;

    public boolean timedOut;

    public TimeoutThread(TimeoutTarget target, long timeoutMillis) {
        this.target = new WeakReference<>(target);
        this.timeoutMillis = timeoutMillis;

        this.latch = new CountDownLatch(1);
        this.timedOut = false;

        // The thread starts inside the constructor, after every field is assigned, so run always
        // sees them set.
        start();
    }

    @Override
    public final void run() {
        try {
            // await returns false only when the time runs out; counting the latch down first ends
            // the thread with no callback.
            if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutTarget target = this.target.get();
                if (target != null) {
                    target.onTimeout();
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException ignored) {
            TimeoutTarget target = this.target.get();
            if (target != null) {
                target.onTimeout();
                this.timedOut = true;
            }
        }
    }
}
