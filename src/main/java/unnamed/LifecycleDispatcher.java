/*
 * Fans lifecycle events out to registered LifecycleListener objects. Listeners sit in a set backed
 * by a WeakHashMap, so being registered does not keep a listener reachable. Each dispatch method
 * walks the collection returned by ButtonStyler.snapshot rather than the live set, and calls the
 * matching callback on every element.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleObserver {
    /**
     * Raw Set whose elements are cast to LifecycleListener during dispatch, so anything else added
     * here fails with ClassCastException.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public void dispatchOnStart() {
        for (Object lifecycleListener : ButtonStyler.snapshot(listeners)) {
            ((LifecycleListener) lifecycleListener).onStart();
        }
    }

    @Override
    public void dispatchOnStop() {
        for (Object lifecycleListener : ButtonStyler.snapshot(listeners)) {
            ((LifecycleListener) lifecycleListener).onStop();
        }
    }

    @Override
    public void dispatchOnDestroy() {
        for (Object lifecycleListener : ButtonStyler.snapshot(listeners)) {
            ((LifecycleListener) lifecycleListener).onDestroy();
        }
    }

}
