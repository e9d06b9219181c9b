/*
 * Relays activity resume and pause events to the shared static NoteSyncHelper session, passing 1
 * on resume and 2 on pause. When no session exists at resume time, it only sets pendingResume. The
 * other lifecycle callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	public static final ActivityTracker INSTANCE = new ActivityTracker();
  public static NoteSyncHelper session;
  public static boolean pendingResume = false;

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public final void onActivityStarted(Activity activity) {}

  @Override
  public final void onActivityResumed(Activity activity) {
    if (session != null) {
      session.sendQueuedMessages(1);
    } else {
      pendingResume = true;
    }
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    // A pause with no session is dropped without setting any flag. Only a resume records that it
    // was missed.
    if (session != null) {
      session.sendQueuedMessages(2);
    }
  }

  @Override
  public final void onActivityStopped(Activity activity) {}

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public final void onActivityDestroyed(Activity activity) {}
}
