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
 * Serves several unrelated roles, chosen by type. 0 is the connectivity monitor, 1 a result, 2 the
 * note action menu, 3 auth, 4 a weak plus strong tracked set, 5 a saved-state controller, and 6 a
 * locked handler queue. Each method casts value and extra for one role only, so calling it on
 * another type throws ClassCastException. The meaning of paused also differs by role.
 */
public class AuthStateHolder implements AuthHeaderInitializer, RetryHandler {
    /**
     * A shared success result with no message and no exception.
     */
    public static final AuthStateHolder EMPTY = new AuthStateHolder(true, null, null);
    /**
     * volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a reference to a partly built instance.
     */
    public static volatile AuthStateHolder instance = null;
    public final byte type;
    public Object value;
    public Object extra;
    public boolean paused;

    public AuthStateHolder(byte b) {
        this.type = b;
        // Type 6 uses value only as a lock, and its queue in extra is created lazily. Every other
        // byte takes the default branch.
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

    public AuthStateHolder(DNote dNote, boolean selectFirst, TaggedDispatcher taggedDispatcher) {
        this.type = (byte) 2;
        this.value = dNote;
        this.paused = selectFirst;
        this.extra = taggedDispatcher;
    }

    public AuthStateHolder(ThemedAttributes themedAttributes) {
        this.type = (byte) 3;
        this.extra = themedAttributes;
    }

    /**
     * Builds the monitor but does not register it. Registration happens in
     * registerNetworkCallback. extra holds the listeners and starts empty.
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

    /**
     * Only the first caller's context is used. Later contexts are ignored once the instance
     * exists.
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
     * For results, paused holds the success flag.
     */
    public AuthStateHolder(boolean success, String str, Exception exc) {
        this.type = (byte) 1;
        this.paused = success;
        this.value = str;
        this.extra = exc;
    }

    public static AuthStateHolder ofMessage(String str) {
        return new AuthStateHolder(false, str, null);
    }

    public static AuthStateHolder ofException(String str, Exception exc) {
        return new AuthStateHolder(false, str, exc);
    }

    /**
     * Retries at most once per holder. The first 401 clears the cached token and returns true, so
     * the resend goes through addAuthHeader and fetches a new token. Any later 401, or any other
     * status, returns false. This method never clears the flag.
     */
    @Override
    public boolean shouldRetry(ApiRequest apiRequest, ApiResponse apiResponse, boolean retrySupported) throws IOException {
        try {
            if (apiResponse.statusCode != 401 || this.paused) {
                return false;
            }
            this.paused = true;
            // value is the token stored by the last addAuthHeader call, so that call must have run
            // first.
            AuthHelper.clearToken((DNApplication) ((ThemedAttributes) this.extra).application, (String) this.value);
            return true;
        } catch (GoogleAuthException e) {
            throw new GoogleAuthIOException(e);
        }
    }

    /**
     * Trashed notes get restore (111) and delete forever (112). Every other item is added only for
     * notes that are not trashed. Select (170) is added exactly once: before delete when
     * selectFirst is true, otherwise after pin.
     */
    public void buildMenu(FragmentActivity fragmentManagerHolder) {
        SheetMenuConfig menuBuilder = new SheetMenuConfig(fragmentManagerHolder, SheetMode.GRID_MODE, (TaggedDispatcher) this.extra);
        boolean selectFirst = this.paused;
        DNote dNote = (DNote) this.value;
        // Any nonzero trash value counts as trashed.
        boolean notTrashed = dNote.getTrash() == 0;
        if (!notTrashed) {
            String string = fragmentManagerHolder.getString(NPFog.d(2142038786));
            Drawable drawable = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_restore_white);
            // A missing drawable throws here instead of adding an item without an icon.
            Objects.requireNonNull(drawable);
            menuBuilder.addItem(111, string, drawable);
            String string2 = fragmentManagerHolder.getString(R.string.menu_delete);
            Drawable drawable2 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_delete_forever_white);
            Objects.requireNonNull(drawable2);
            menuBuilder.addItem(112, string2, drawable2);
        }
        String string3 = fragmentManagerHolder.getString(dNote.getFavourite() == 0 ? NPFog.d(2142038827) : R.string.menu_unfavorite);
        Drawable drawable3 = DrawableLoader.load(fragmentManagerHolder, dNote.getFavourite() == 0 ? R.drawable.ic_star_white : R.drawable.ic_star_border_white);
        Objects.requireNonNull(drawable3);
        menuBuilder.addItemIf(10, string3, drawable3, notTrashed);
        String string4 = fragmentManagerHolder.getString(dNote.getLocked() == 0 ? NPFog.d(2142038919) : R.string.menu_unlock);
        Drawable drawable4 = DrawableLoader.load(fragmentManagerHolder, dNote.getLocked() == 0 ? R.drawable.ic_lock_white : R.drawable.ic_lock_open_white);
        Objects.requireNonNull(drawable4);
        // Lock is offered only when a pincode is set.
        menuBuilder.addItemIf(20, string4, drawable4, !TextUtils.isEmpty(UserConfigTableHelper.getPincode(fragmentManagerHolder)) && notTrashed);
        String string5 = fragmentManagerHolder.getString(NPFog.d(2142038831));
        // An alarm value above 0 means one is set. Only the icon changes; the label stays the
        // same.
        Drawable drawable5 = DrawableLoader.load(fragmentManagerHolder, dNote.getAlarm() > 0 ? R.drawable.ic_alarm_on_white : R.drawable.ic_add_alarm_white);
        Objects.requireNonNull(drawable5);
        menuBuilder.addItemIf(160, string5, drawable5, notTrashed);
        String string6 = fragmentManagerHolder.getString(dNote.getArchive() == 0 ? NPFog.d(2142038869) : R.string.unarchive);
        Drawable drawable6 = DrawableLoader.load(fragmentManagerHolder, dNote.getArchive() == 0 ? R.drawable.ic_archive_white : R.drawable.ic_unarchive_white);
        Objects.requireNonNull(drawable6);
        menuBuilder.addItemIf(30, string6, drawable6, notTrashed);
        String string7 = fragmentManagerHolder.getString(NPFog.d(2142038977));
        Drawable drawable7 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_label_outline_white);
        Objects.requireNonNull(drawable7);
        menuBuilder.addItemIf(40, string7, drawable7, notTrashed);
        if (selectFirst) {
            String string8 = fragmentManagerHolder.getString(R.string.menu_select);
            Drawable drawable8 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_select_all_white);
            Objects.requireNonNull(drawable8);
            menuBuilder.addItem(170, string8, drawable8);
        }
        if (notTrashed) {
            String string9 = fragmentManagerHolder.getString(R.string.menu_delete);
            Drawable drawable9 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_delete_white);
            Objects.requireNonNull(drawable9);
            menuBuilder.addItem(110, string9, drawable9);
        }
        String string10 = fragmentManagerHolder.getString(NPFog.d(2142038817));
        Drawable drawable10 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_share_white);
        Objects.requireNonNull(drawable10);
        menuBuilder.addItemIf(70, string10, drawable10, notTrashed);
        String string11 = fragmentManagerHolder.getString(NPFog.d(2142038966));
        Drawable drawable11 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_camera_white);
        Objects.requireNonNull(drawable11);
        menuBuilder.addItemIf(120, string11, drawable11, notTrashed);
        String string12 = fragmentManagerHolder.getString(NPFog.d(2142038889));
        Drawable drawable12 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_mic_white);
        Objects.requireNonNull(drawable12);
        menuBuilder.addItemIf(130, string12, drawable12, notTrashed);
        String string13 = fragmentManagerHolder.getString(dNote.getPinned() == 0 ? NPFog.d(2142038938) : R.string.unpin_as_notification);
        Drawable drawable13 = DrawableLoader.load(fragmentManagerHolder, dNote.getPinned() == 0 ? R.drawable.ic_pin_white : R.drawable.ic_pin_off_white);
        Objects.requireNonNull(drawable13);
        menuBuilder.addItemIf(50, string13, drawable13, notTrashed);
        if (!selectFirst) {
            String string14 = fragmentManagerHolder.getString(R.string.menu_select);
            Drawable drawable14 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_select_all_white);
            Objects.requireNonNull(drawable14);
            menuBuilder.addItem(170, string14, drawable14);
        }
        String string15 = fragmentManagerHolder.getString(NPFog.d(2142038888));
        Drawable drawable15 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_videocam_white);
        Objects.requireNonNull(drawable15);
        menuBuilder.addItemIf(140, string15, drawable15, notTrashed);
        String string16 = fragmentManagerHolder.getString(NPFog.d(2142038918));
        Drawable drawable16 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_attach_file_white);
        Objects.requireNonNull(drawable16);
        menuBuilder.addItemIf(150, string16, drawable16, notTrashed);
        String string17 = fragmentManagerHolder.getString(NPFog.d(2142038936));
        Drawable drawable17 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_content_copy_white);
        Objects.requireNonNull(drawable17);
        menuBuilder.addItemIf(60, string17, drawable17, notTrashed);
        String string18 = fragmentManagerHolder.getString(NPFog.d(2142038925));
        Drawable drawable18 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_clipboard_white);
        Objects.requireNonNull(drawable18);
        menuBuilder.addItemIf(90, string18, drawable18, notTrashed);
        String string19 = fragmentManagerHolder.getString(NPFog.d(2142038933));
        Drawable drawable19 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_format_size_white);
        Objects.requireNonNull(drawable19);
        menuBuilder.addItemIf(100, string19, drawable19, notTrashed);
        String string20 = fragmentManagerHolder.getString(NPFog.d(2142038928));
        Drawable drawable20 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_shortcut_white);
        Objects.requireNonNull(drawable20);
        menuBuilder.addItemIf(180, string20, drawable20, notTrashed);
        BottomSheetBuilder bottomSheetBuilder = new BottomSheetBuilder();
        bottomSheetBuilder.title = fragmentManagerHolder.getString(NPFog.d(2142038708));
        bottomSheetBuilder.menu = menuBuilder;
        bottomSheetBuilder.build(fragmentManagerHolder).fragment.show(fragmentManagerHolder.getSupportFragmentManager(), "");
    }

    /**
     * A null argument returns true without touching either set. Both remove calls always run, so
     * the item leaves both the weak and the strong set. clear is called, and true returned, only
     * if the item was in at least one set.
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

    /**
     * Registers only when not yet registered and at least one listener exists. paused records
     * whether registration succeeded, so a failed attempt is tried again on the next call.
     */
    public void registerNetworkCallback() {
        if (!this.paused && !((HashSet) this.extra).isEmpty()) {
            NetworkMonitor monitor = (NetworkMonitor) this.value;
            Supplier supplier = (Supplier) monitor.connectivityManager;
            boolean registered = false;
            // The connected state is taken before registering, so it is set even if registration
            // throws.
            monitor.isConnected = ((ConnectivityManager) supplier.get()).getActiveNetwork() != null;
            try {
                ((ConnectivityManager) supplier.get()).registerDefaultNetworkCallback((ConnectivityCallback) monitor.networkCallback);
                registered = true;
            } catch (RuntimeException e) {
                // Level 5 is Log.WARN.
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e);
                }
            }
            this.paused = registered;
        }
    }

    /**
     * Must run while the owner is still INITIALIZED. Attaching the same registry twice logs an
     * error. paused is set only after a successful attach, so performRestore2 can attach lazily.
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
     * Attaches first if needed. Must run before the owner reaches STARTED. Restores at most once.
     * The stored state is the nested bundle under the registry key, or null when the bundle is
     * absent or lacks that key.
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
     * Merges restored state that has not been consumed with each provider's current output. A
     * provider's entry replaces a restored entry with the same key. If nothing is saved, the key
     * is left out entirely rather than written as an empty bundle.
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
     * Fetches a token on every call and keeps it in value for shouldRetry. The catch order is
     * required because GooglePlayServicesAvailabilityException extends
     * UserRecoverableAuthException, which extends GoogleAuthException. Each failure is rethrown as
     * its matching IOException subtype.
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
        // Only type 4 gives a detailed string, such as "{numRequests=2, isPaused=false}" after the
        // default text.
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
     * Locks on value, so only type 6 holders may use this. The queue is created on the first
     * enqueue.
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
     * Only one caller drains at a time, and paused marks a drain in progress. Handlers run outside
     * the lock, so a handler can enqueue more work without deadlock, and the same loop picks it
     * up. paused is cleared under the lock that sees the empty queue, so a later drain call can
     * run again. If nothing was ever enqueued, this returns at once.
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
}
