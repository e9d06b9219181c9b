/*
 * Routes back presses to the most recently added enabled callback, and runs a supplied fallback
 * action when none is enabled. Callbacks live in one list: onBackPressed searches it from the end,
 * while updateEnabledCallbacks recomputes whether any callback is enabled after each addCallback.
 * When that answer flips on API 33 and up, setBackInvokedCallbackRegistered adds or removes the
 * platform callback built in the constructor on invokedDispatcher. The system then sends back
 * gestures here only while some callback could take them.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.BackupActivity;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.MainActivity;

import java.util.ListIterator;

import np.NPFog;

/**
 * The parts of androidx's OnBackPressedDispatcher that were inlined into the app's
 * OnBackPressedDispatcher: the callback list, the search for the newest enabled callback, the
 * fragment manager's own callback and the platform back-invoked registration. The real androidx
 * dispatcher does all of this; nothing in the app calls these. Moved here unchanged; this file
 * stays out of the build.
 */
public final class OnBackPressedDispatcherLibraryInternals {
    public final CallbackList callbacks;
    public OnBackPressedCallback currentCallback;
    public final Runnable fallbackAction;
    public OnBackInvokedCallback backInvokedCallback;
    public OnBackInvokedDispatcher invokedDispatcher;
    /**
     * True while at least one callback in the list is enabled; only a change in this value touches
     * the platform registration.
     */
    public boolean hasEnabledCallbacks;
    /**
     * Mirrors whether backInvokedCallback is registered, so that register and unregister are each
     * called at most once per change.
     */
    public boolean registered;

    public OnBackPressedDispatcherLibraryInternals(Runnable fallbackAction) {
        this.fallbackAction = fallbackAction;
        this.callbacks = new CallbackList();

        // Below API 33 backInvokedCallback stays null, which turns
        // setBackInvokedCallbackRegistered into a no-op; API 34 and up gets the callback with
        // start, progress, invoke and cancel handlers, and API 33 gets a plain wrapper.
        if (Build.VERSION.SDK_INT >= 33) {
            this.backInvokedCallback = Build.VERSION.SDK_INT >= 34 ? OverridesCache.createBackAnimationCallback(
                    new BackEventHandler(this, (byte) 0),
                    new BackEventHandler(this, (byte) 1),
                    new BackCallbackHandler(this, (byte) 0),
                    new BackCallbackHandler(this, (byte) 1))
                    : new BackInvokedCallbackWrapper(new BackCallbackHandler(this, (byte) 2), (byte) 1);
        }
    }

    public final void addCallback(LifecycleOwner lifecycleOwner, OnBackPressedCallback onBackPressedCallback) {
        onBackPressedCallback.getClass();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // A destroyed owner gets nothing attached, since its callback could never be removed by a
        // later lifecycle event.
        if (lifecycle.state == LifecycleState.DESTROYED) {
            return;
        }
        OnBackPressedCancellable cancellable = new OnBackPressedCancellable(this, lifecycle, onBackPressedCallback);
        onBackPressedCallback.cancellables.add(cancellable);
        updateEnabledCallbacks();
        // The change hook is set after the first recount, so later enabled changes on this
        // callback recount on their own.
        onBackPressedCallback.enabledChangedCallback = new CallbackFunctionReference(0, this, OnBackPressedDispatcher.class,
                "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, (byte) 0);
    }

    public final void clearCurrentCallback() {
        OnBackPressedCallback target = this.currentCallback;
        CallbackList callbacks = this.callbacks;
        if (target == null) {
            ListIterator it = callbacks.listIterator(callbacks.size());
            while (true) {
                if (it.hasPrevious()) {
                    OnBackPressedCallback callback = (OnBackPressedCallback) it.previous();
                    // Disabled callbacks are skipped; for example with the list [A enabled, B
                    // disabled], B is passed over and A becomes the target.
                    if (!callback.enabled) continue;

                    target = callback;
                } else {
                    target = null;
                }
                break;
            }
        }

        // Clears any callback left in progress, whether or not the search found one.
        this.currentCallback = null;
    }

    public final void onBackPressed() {
        CallbackList callbacks = this.callbacks;
        OnBackPressedCallback target = this.currentCallback;
        if (target == null) {
            // The most recently added enabled callback handles the back press
            ListIterator it = callbacks.listIterator(callbacks.size());
            while (true) {
                if (it.hasPrevious()) {
                    OnBackPressedCallback callback = (OnBackPressedCallback) it.previous();
                    if (!callback.enabled) continue;

                    target = callback;
                } else {
                    target = null;
                }
                break;
            }
        }

        // Cleared before dispatching, so the next press starts a fresh search from the end of the
        // list.
        this.currentCallback = null;
        if (target != null) {
            // Only kind 2, the fragment manager's callback, has an action here; targets of any
            // other kind take no action and do not reach the fallback either.
            switch (target.d) {
                case 2: {
                    FragmentManager fragmentManager = (FragmentManager) target.e;
                    // Pending transactions run first so the back stack checked and popped below is
                    // current.
                    fragmentManager.execPendingActions(true);
                    if (fragmentManager.mOnBackPressedCallback.enabled) {
                        fragmentManager.popBackStackImmediate();
                        break;
                    }
                    // With its own callback disabled, the fragment manager passes the press on to
                    // its own dispatcher.
                    fragmentManager.mOnBackPressedDispatcher.onBackPressed();
                    break;
                }
            }

        } else {
            this.fallbackAction.run();
        }
    }

    public final void setBackInvokedCallbackRegistered(boolean registered) {
        OnBackInvokedDispatcher dispatcher = this.invokedDispatcher;
        if (dispatcher != null) {
            OnBackInvokedCallback backInvokedCallback = this.backInvokedCallback;
            if (backInvokedCallback != null) {
                // Repeated calls with the same value change nothing because this flag is checked
                // first.
                if (registered && !this.registered) {
                    CompatHelper.registerBackCallback(dispatcher, backInvokedCallback);
                    this.registered = true;
                } else if (!registered && this.registered) {
                    CompatHelper.unregisterBackCallback(dispatcher, backInvokedCallback);
                    this.registered = false;
                }
            }
        }
    }

    public final void updateEnabledCallbacks() {
        boolean previousState = this.hasEnabledCallbacks;
        CallbackList callbacks = this.callbacks;
        boolean anyEnabled;
        // An empty list yields false; otherwise the loop stops at the first enabled callback, so
        // [off, on, off] gives true after two checks.
        if (callbacks != null && callbacks.isEmpty()) {
            anyEnabled = false;
        } else {
            anyEnabled = false;

            for (Object callback : callbacks) {
                if (((OnBackPressedCallback) callback).enabled) {
                    anyEnabled = true;
                    break;
                }
            }
        }

        this.hasEnabledCallbacks = anyEnabled;
        if (this.hasEnabledCallbacks != previousState && Build.VERSION.SDK_INT >= 33) {
            this.setBackInvokedCallbackRegistered(this.hasEnabledCallbacks);
        }

    }
}
