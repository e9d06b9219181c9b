/*
 * Runs Firebase Sessions setup in the constructor. It logs, calls ensureActive on the app
 * instance, registers an activity lifecycle tracker, and launches a background task on a scope
 * built from the combinator.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class SessionsInitializer {
    public final AppInstance app;
    public final SessionsController sessionsController;

    public SessionsInitializer(AppInstance app, SessionsController sessionsController, Combinator combinator, SessionBinder binder) {
        this.app = app;
        this.sessionsController = sessionsController;
        Log.d("FirebaseSessions", "Initializing Firebase Sessions SDK.");
        app.ensureActive();
        Context applicationContext = app.context.getApplicationContext();
        // The tracker registration and the background launch both require the application context
        // to be an Application. Otherwise only an error naming the context's class is logged, and
        // no task starts.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
            CoroutineLauncher.launch(ScopeFactory.create(combinator), null, new BackgroundTask(this, combinator, binder, null, (byte) 1), 3);
            return;
        }
        Log.e("FirebaseSessions", "Failed to register lifecycle callbacks, unexpected context " + applicationContext.getClass() + ".");
    }
}
