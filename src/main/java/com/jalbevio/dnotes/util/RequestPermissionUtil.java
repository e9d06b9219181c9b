/*
 * Requests one runtime permission through the Activity Result API and passes the granted flag to a
 * callback given with each request. requestPermission stores the callback and then either launches
 * at once or parks the permission name. It launches at once when onCreate has already registered
 * the launcher; otherwise onCreate launches the parked name later. The result goes through
 * onPermissionResult to deliverPermissionResult, which calls the callback and clears both the
 * callback and the pending name. onDestroy drops the callback, so later results go nowhere.
 */
package com.jalbevio.dnotes.util;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Single-permission variant. A request made before onCreate is kept in pendingPermission and
 * launched once the launcher is registered.
 */
public final class RequestPermissionUtil
implements DefaultLifecycleObserver {
    private final ComponentActivity activity;
    /**
     * Stays null until onCreate runs. requestPermission uses this null to decide whether to launch
     * now or park the name.
     */
    public ActivityResultLauncher<String> launcher;
    public Function1<? super Boolean, Unit> resultCallback;
    public String pendingPermission;

    public RequestPermissionUtil(ComponentActivity activity) {
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);
    }

    public static void onPermissionResult(RequestPermissionUtil requestPermissionUtil, Boolean granted) {
        RequestPermissionUtil.deliverPermissionResult(requestPermissionUtil, granted);
    }

    private static final void deliverPermissionResult(RequestPermissionUtil requestPermissionUtil, Boolean granted) {
        Function1<? super Boolean, Unit> function1 = requestPermissionUtil.resultCallback;
        if (function1 != null) {
            function1.invoke(granted);
        }
        // Both fields are cleared after each result, so onCreate cannot relaunch an answered
        // permission and no stale block receives a second answer.
        requestPermissionUtil.resultCallback = null;
        requestPermissionUtil.pendingPermission = null;
    }

    /**
     * Registers the launcher. registerForActivityResult must run before the activity is started,
     * so this is the create callback.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        ActivityResultLauncher<String> activityResultLauncher = this.activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> RequestPermissionUtil.onPermissionResult(this, result));
        this.launcher = activityResultLauncher;
        // Launch a permission that was requested before the launcher was registered
        String it = this.pendingPermission;
        if (it != null) {
            activityResultLauncher.launch(it);
        }
    }

    public final void requestPermission(String permission, Function1<? super Boolean, Unit> block) {
        // The block is replaced before launching. If a second request comes before the first
        // answer, the first block never receives a result.
        this.resultCallback = block;
        ActivityResultLauncher<String> it = this.launcher;
        if (it != null) {
            it.launch(permission);
        } else {
            // Only the latest name is kept. Two calls before onCreate launch only the second
            // permission, and the second block receives its result.
            this.pendingPermission = permission;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Only the callback is cleared; the launcher and any pending name stay set.
        this.resultCallback = null;
    }
}
