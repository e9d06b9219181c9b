package unnamed;

import android.app.Activity;

/**
 * Stand-in for an outside service that the drawer screens attach to before they are created
 * (before super.onCreate). No such service is part of this build; attaching records nothing.
 */
public final class AppGuard {
    public static final AppGuard INSTANCE = new AppGuard();

    private AppGuard() {
    }

    public void attach(Activity activity) {
    }
}
