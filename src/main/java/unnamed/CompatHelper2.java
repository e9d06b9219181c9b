/*
 * Static wrappers around framework calls for accessibility nodes, velocity tracking, fling limits,
 * predictive back events and activity options. Each method passes its arguments straight through
 * and returns the framework result unchanged.
 */
package unnamed;

import android.app.ActivityOptions;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.BackEvent;

/**
 * The class is abstract and has only static methods, so callers use it without creating an
 * instance.
 */
public abstract class CompatHelper2 {
    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }

    /**
     * The bounds are written into the caller's Rect rather than returned, so outBounds must be
     * non-null and its old contents are overwritten.
     */
    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect outBounds) {
        accessibilityNodeInfo.getBoundsInWindow(outBounds);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    /**
     * The three ints reach the framework in the order received, and the minimum variant below does
     * the same.
     */
    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int source, int axis, int changeId) {
        return viewConfiguration.getScaledMaximumFlingVelocity(source, axis, changeId);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int source, int axis, int changeId) {
        return viewConfiguration.getScaledMinimumFlingVelocity(source, axis, changeId);
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    /**
     * The framework reports back progress as a value from 0 to 1 as the gesture advances.
     */
    public static float getProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public static void setPendingIntentBackgroundActivityStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

    public static int getSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public static float getTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public static float getTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
