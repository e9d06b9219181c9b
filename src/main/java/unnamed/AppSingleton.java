package unnamed;

/**
 * The one instance that ServiceFactory kind 1 creates on first use.
 */
public final class AppSingleton {
    public static volatile AppSingleton instance;
}
