package unnamed;

import com.jalbevio.dnotes.DNApplication;

/**
 * Fails fast when code that needs the application context runs before the application set it.
 */
public final class ContextGuard {
    private ContextGuard() {
    }

    public static void check() {
        if (DNApplication.appContext == null) {
            throw new IllegalStateException("The application context is not set");
        }
    }
}
