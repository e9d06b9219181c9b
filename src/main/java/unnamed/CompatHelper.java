/*
 * Static wrappers that each forward to one Android platform call: back-invoked dispatcher access
 * and callback registration, typed package-info and bundle lookups, accessibility node queries,
 * and pending-intent background launch permission. The dispatcher and callback arrive as plain
 * Objects and are cast to their platform types only here.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResult;

public abstract class CompatHelper {
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(Activity activity) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
        // getClass() on the result throws NullPointerException if the activity returned no
        // dispatcher, so callers never receive null.
        onBackInvokedDispatcher.getClass();
        return onBackInvokedDispatcher;
    }

    public static PackageInfo getCurrentPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        // Flags of 0 request the package info without any optional sections; an unknown package
        // name surfaces as NameNotFoundException.
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static Object getParcelableResult(Bundle bundle, String key) {
        // Uses the class-typed overload, so the stored value is read as an ActivityResult.
        return bundle.getParcelable(key, ActivityResult.class);
    }

    public static String getUniqueNodeId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectableNode(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    /**
     * Registers with priority 0, the default priority. The dispatcher and callback must be an
     * OnBackInvokedDispatcher and an OnBackInvokedCallback, or the casts throw ClassCastException.
     */
    public static void registerBackCallback(Object dispatcher, Object callback) {
        // The getClass calls throw NullPointerException for a null dispatcher or callback before
        // any cast runs.
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(0, (OnBackInvokedCallback) callback);
    }

    public static void setBackgroundLaunchAllowed(ActivityOptions activityOptions, boolean allowed) {
        activityOptions.setPendingIntentBackgroundActivityLaunchAllowed(allowed);
    }

    /**
     * Undoes registerBackCallback for the same callback object, with the same null and type
     * requirements.
     */
    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
