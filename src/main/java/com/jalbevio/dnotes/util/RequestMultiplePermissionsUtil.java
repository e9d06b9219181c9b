/*
 * Requests several runtime permissions in one batch through the Activity Result API and hands the
 * map of results to a single stored callback. onCreate registers the launcher and launches the
 * pending list at once if that list is not empty. The result goes through onPermissionsResult to
 * deliverPermissionsResult. That method invokes the callback, then clears both the callback and
 * the pending list, so each batch is answered once. onDestroy drops the callback, so a result that
 * arrives after destruction reaches no caller.
 */
package com.jalbevio.dnotes.util;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Wraps the multiple-permission request. The launcher only exists from onCreate on, so requests
 * made earlier wait in pendingPermissions.
 */
public final class RequestMultiplePermissionsUtil
implements DefaultLifecycleObserver {
    private final ComponentActivity activity;
    private ActivityResultLauncher<String[]> launcher;
    /**
     * Takes a map from permission name to granted flag. It is null when no request is waiting for
     * an answer.
     */
    private Function1<? super Map<String, Boolean>, Unit> resultCallback;
    /**
     * Starts as an empty list and is reset to one, never to null, so onCreate can test isEmpty
     * without a null check.
     */
    private List<String> pendingPermissions;

    public RequestMultiplePermissionsUtil(ComponentActivity activity) {
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);
        this.pendingPermissions = CollectionsKt.emptyList();
    }

    public static void onPermissionsResult(RequestMultiplePermissionsUtil requestMultiplePermissionsUtil, Map map) {
        RequestMultiplePermissionsUtil.deliverPermissionsResult(requestMultiplePermissionsUtil, map);
    }

    private static final void deliverPermissionsResult(RequestMultiplePermissionsUtil requestMultiplePermissionsUtil, Map result) {
        Function1<? super Map<String, Boolean>, Unit> function1 = requestMultiplePermissionsUtil.resultCallback;
        if (function1 != null) {
            function1.invoke((Map<String, Boolean>) result);
        }
        // Clearing the callback after invoking it means a later result with no new request is not
        // routed to the old callback.
        requestMultiplePermissionsUtil.resultCallback = null;
        requestMultiplePermissionsUtil.pendingPermissions = CollectionsKt.emptyList();
    }

    /**
     * Registers the launcher. registerForActivityResult must run before the activity is started,
     * so this is the create callback.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        ActivityResultLauncher<String[]> activityResultLauncher = this.activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> RequestMultiplePermissionsUtil.onPermissionsResult(this, result));
        this.launcher = activityResultLauncher;
        // Launch permissions that were requested before the launcher was registered
        if (this.pendingPermissions.isEmpty() ^ true) {
            ActivityResultLauncher<String[]> it = this.launcher;
            // Passing a zero-length array lets toArray size the result from the list. For example,
            // two pending names give a two-element String array.
            String[] permissions = this.pendingPermissions.toArray(new String[0]);
            it.launch(permissions);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Only the callback is dropped; the launcher and the pending list are left as they are.
        this.resultCallback = null;
    }
}
