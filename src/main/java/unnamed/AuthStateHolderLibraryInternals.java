/*
 * A holder whose byte type decides what value, extra and paused mean; each constructor sets up one
 * kind. Kind 0 watches network connectivity, kind 1 is a result with a success flag, message and
 * exception, and kind 3 supplies auth tokens. Kind 5 saves and restores an owner's state, kind 6
 * is a lock guarding a queue of handlers, and other kinds hold a weak set and a strong set. The
 * methods cast value and extra to the types of one kind, so each only works on holders built by
 * that kind's constructor. paused serves as each kind's one-shot or busy flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import androidx.fragment.app.FragmentActivity;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.model.DNote;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import np.NPFog;

/**
 * Library code that R8 merged into AuthStateHolder and that nothing in the app calls; it is kept here, out
 * of the build.
 */
final class AuthStateHolderLibraryInternals {
    /**
     * A shared success result with no message and no exception.
     */
    public static final AuthStateHolder EMPTY = new AuthStateHolder(true, null, null);

    public static volatile AuthStateHolder instance = null;

    /**
     * Double-checked locking on the volatile field builds a single kind-0 monitor; the context of
     * the first caller is the one kept.
     */
    public static AuthStateHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthStateHolder.class) {
                if (instance == null) {
                    instance = new AuthStateHolder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Failure results carry a message and, from ofException, the cause.
     */
    public static AuthStateHolder ofMessage(String str) {
        return new AuthStateHolder(false, str, null);
    }

    public static AuthStateHolder ofException(String str, Exception exc) {
        return new AuthStateHolder(false, str, exc);
    }

    /**
     * Only a 401 response leads to a retry, and only once, because paused is set on the first
     * retry. The retry clears the token cached by addAuthHeader so the next header fetches a fresh
     * one. GoogleAuthException is wrapped so that it fits the IOException signature.
     */
    @Override
    public boolean shouldRetry(ApiRequest apiRequest, ApiResponse apiResponse, boolean retrySupported) throws IOException {
        try {
            if (apiResponse.statusCode != 401 || this.paused) {
                return false;
            }
            this.paused = true;
            AuthHelper.clearToken((DNApplication) ((ThemedAttributes) this.extra).application, (String) this.value);
            return true;
        } catch (GoogleAuthException e) {
            throw new GoogleAuthIOException(e);
        }
    }

    /**
     * Null counts as removed. Both removals always run, so an item held in either set leaves both.
     * Clearing happens only when the item was found.
     */
    public boolean removeAndClear(Disposable disposable) {
        if (disposable == null) {
            return true;
        }
        boolean remove = ((Set) this.value).remove(disposable);
        boolean remove2 = ((HashSet) this.extra).remove(disposable);
        if (remove2 || remove) {
            disposable.clear();
        }
        return remove2 || remove;
    }

    public void registerNetworkCallback() {
        // paused marks the callback as registered. Registration is skipped when it is already
        // done, or when extra is empty.
        if (!this.paused && !((HashSet) this.extra).isEmpty()) {
            NetworkMonitor monitor = (NetworkMonitor) this.value;
            Supplier supplier = (Supplier) monitor.connectivityManager;
            boolean registered = false;
            // The connection state is read before registering, so it is correct even before the
            // first callback arrives.
            monitor.isConnected = ((ConnectivityManager) supplier.get()).getActiveNetwork() != null;
            try {
                ((ConnectivityManager) supplier.get()).registerDefaultNetworkCallback((ConnectivityCallback) monitor.networkCallback);
                registered = true;
            } catch (RuntimeException e) {
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e);
                }
            }
            // When registration fails, a warning is logged (level 5 is Log.WARN) and paused stays
            // false, so a later call tries again.
            this.paused = registered;
        }
    }

    /**
     * Attaching is only allowed while the owner is in INITIALIZED. The registry flag blocks a
     * second attach, and paused records success so that performRestore2 does not attach again.
     */
    public void attach() {
        StateOwner owner = (StateOwner) this.value;
        LifecycleTracker lifecycle = owner.lifecycle();
        if (lifecycle.state == LifecycleStage.INITIALIZED) {
            lifecycle.addObserver(new OwnerObserver(owner, (byte) 0));
            StateRegistry registry = (StateRegistry) this.extra;
            if (!registry.attached) {
                lifecycle.addObserver(new RegistryObserver(registry, (byte) 1));
                registry.attached = true;
                this.paused = true;
                return;
            }
            AppLog.error("SavedStateRegistry was already attached.");
            return;
        }
        AppLog.error("Restarter must be created only during owner's initialization stage");
    }

    /**
     * Restoring must happen before STARTED and at most once. A null bundle restores a null state.
     */
    public void performRestore2(Bundle bundle) {
        if (!this.paused) {
            attach();
        }
        LifecycleTracker lifecycle = ((StateOwner) this.value).lifecycle();
        if (lifecycle.state.compareTo(LifecycleStage.STARTED) >= 0) {
            String str = "performRestore cannot be called when owner is " + lifecycle.state;
            throw new IllegalStateException(str.toString());
        }
        StateRegistry registry = (StateRegistry) this.extra;
        if (!registry.attached) {
            AppLog.error("You must call performAttach() before calling performRestore(Bundle).");
        } else if (!registry.restored) {
            registry.restoredState = bundle != null ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
            registry.restored = true;
        } else {
            AppLog.error("SavedStateRegistry was already restored.");
        }
    }

    /**
     * Entries are copied from the restored state first, then each provider's saved bundle is
     * written under its key, so providers win on a clash. Nothing is written when the result is
     * empty.
     */
    public void performSave(Bundle bundle) {
        StateRegistry registry = (StateRegistry) this.extra;
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = (Bundle) registry.restoredState;
        if (bundle3 != null) {
            bundle2.putAll(bundle3);
        }
        CallbackLinkedMap components = (CallbackLinkedMap) registry.components;
        ComponentIterator iterator = new ComponentIterator(components);
        components.iteratorListeners.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            bundle2.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
        }
        if (!bundle2.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
        }
    }

    /**
     * The token is cached in value for shouldRetry and getToken. The two narrower catches come
     * first because both exceptions are subclasses of GoogleAuthException, so each keeps its own
     * IO wrapper.
     */
    @Override
    public void addAuthHeader(ApiRequest apiRequest) throws GoogleAuthIOException {
        try {
            this.value = ((ThemedAttributes) this.extra).getToken();
            apiRequest.headers.setAuthorization("Bearer " + ((String) this.value));
        } catch (GooglePlayServicesAvailabilityException e) {
            throw new GooglePlayServicesAvailabilityIOException(e);
        } catch (UserRecoverableAuthException e2) {
            throw new UserRecoverableAuthIOException(e2);
        } catch (GoogleAuthException e3) {
            throw new GoogleAuthIOException(e3);
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 4:
                StringBuilder sb = new StringBuilder();
                sb.append(super.toString());
                sb.append("{numRequests=");
                sb.append(((Set) this.value).size());
                sb.append(", isPaused=");
                sb.append(this.paused);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public String getToken() {
        return (String) this.value;
    }

    /**
     * The queue is created lazily, under the lock object that the kind-6 constructor puts in
     * value.
     */
    public void enqueue(DisposeHandler disposeHandler) {
        synchronized (this.value) {
            Queue queue = (ArrayDeque) this.extra;
            if (queue == null) {
                queue = new ArrayDeque();
                this.extra = queue;
            }
            queue.add(disposeHandler);
        }
    }

    /**
     * paused marks a drain in progress, so only one caller drains at a time and the others return
     * at once; with no queue at all, the call also returns.
     */
    public void drain(CrashTask crashTask) {
        synchronized (this.value) {
            if (((ArrayDeque) this.extra) != null) {
                if (!this.paused) {
                    this.paused = true;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        while (true) {
            DisposeHandler disposeHandler;
            // Handlers are polled under the lock but run outside it, so a handler can enqueue
            // more. The flag is cleared in the same locked step that finds the queue empty, so any
            // later enqueue is picked up by the next drain.
            synchronized (this.value) {
                disposeHandler = (DisposeHandler) ((ArrayDeque) this.extra).poll();
                if (disposeHandler == null) {
                    this.paused = false;
                    return;
                }
            }
            disposeHandler.onComplete(crashTask);
        }
    }

    public AuthStateHolder(byte b) {
        this.type = b;
        switch (b) {
            case 6:
                this.value = new Object();
                return;
            default:
                this.value = Collections.newSetFromMap(new WeakHashMap());
                this.extra = new HashSet();
                return;
        }
    }

    public AuthStateHolder(ThemedAttributes themedAttributes) {
        this.type = (byte) 3;
        this.extra = themedAttributes;
    }

    /**
     * Kind 0: the ConnectivityManager comes through a Supplier, and connectivity changes reach
     * this holder through its Callback.
     */
    public AuthStateHolder(Context context) {
        this.type = (byte) 0;
        this.extra = new HashSet();
        ContextDependencies contextDependencies = new ContextDependencies(context, (byte) 6);
        Supplier supplier = new Supplier(contextDependencies);
        Callback callback = new Callback(this);
        NetworkMonitor monitor = new NetworkMonitor();
        monitor.networkCallback = new ConnectivityCallback(monitor, (byte) 1);
        monitor.connectivityManager = supplier;
        monitor.listener = callback;
        this.value = monitor;
    }

    public AuthStateHolder(StateOwner owner) {
        this.type = (byte) 5;
        this.value = owner;
        this.extra = new StateRegistry();
    }

    public AuthStateHolder(boolean success, String str, Exception exc) {
        this.type = (byte) 1;
        this.paused = success;
        this.value = str;
        this.extra = exc;
    }
}
