/*
 * Acts both as a component factory whose kind byte picks which registrar supplies the instance,
 * and as a function turning a UUID into its string form. The static helpers build a message by
 * appending their arguments to a prefix and always throw the matching exception, never returning
 * normally.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

public final class RegistrarFactory implements ValueFunction, InstanceFactory {
    /**
     * Fixed at construction; only createComponent reads it.
     */
    public final byte kind;

    public RegistrarFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createComponent(ReportCoordinator reportCoordinator) {
        // Kinds 0 to 2 return what three lazily held ExecutorsRegistrar fields yield, cast to
        // ScheduledExecutorService, kind 3 returns the shared executor, kind 12 the installations
        // registrar's result, 14 to 18 the sessions registrar's results, and every other kind,
        // including 4 to 11 and 13, falls to the default.
        switch (this.kind) {
            case 0: return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 1: return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 2: return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 3: LazyValue lazyValue = ExecutorsRegistrar.a; return SharedExecutor.INSTANCE;
            case 12: return FirebaseInstallationsRegistrar.a(reportCoordinator);
            case 14: return FirebaseSessionsRegistrar.f(reportCoordinator);
            case 15: return FirebaseSessionsRegistrar.e(reportCoordinator);
            case 16: return FirebaseSessionsRegistrar.d(reportCoordinator);
            case 17: return FirebaseSessionsRegistrar.c(reportCoordinator);
            case 18: return FirebaseSessionsRegistrar.a(reportCoordinator);
            default: return FirebaseSessionsRegistrar.b(reportCoordinator);
        }
    }

    @Override
    public final Object apply(Object value) {
        // A non-UUID argument fails the cast with ClassCastException.
        return ((UUID) value).toString();
    }

    public static void failUnsupported() { throw new UnsupportedOperationException(); }
    /**
     * The message is msg followed by obj and obj2 with no separators: failIllegalArgument("x", 5,
     * "Bad ") throws with "Bad x5".
     */
    public static void failIllegalArgument(Object obj, Object obj2, String msg) { throw new IllegalArgumentException(new StringBuilder(msg).append(obj).append(obj2).toString()); }
    public static void failWithIoException(Object obj, String prefix) throws IOException { throw new IOException(new StringBuilder(prefix).append(obj).toString()); }
    public static void failUnsupportedMessage(String msg) { throw new UnsupportedOperationException(msg); }
    /**
     * The index is appended right after the prefix: ("Index ", 7) gives "Index 7".
     */
    public static void failIllegalStateIndex(String prefix, int index) { throw new IllegalStateException(new StringBuilder(prefix).append(index).toString()); }
    public static void failIllegalArgumentMulti(String msg, Object obj, Object obj2, Object obj3, Object obj4) { throw new IllegalArgumentException(new StringBuilder(msg).append(obj).append(obj2).append(obj3).append(obj4).toString()); }
    public static void failNoSuchElement() { throw new NoSuchElementException(); }
    public static void failIllegalStateMessage(Object obj, Object obj2, String msg) { throw new IllegalStateException(new StringBuilder(msg).append(obj).append(obj2).toString()); }
    /**
     * FileNotFoundException is a subclass of IOException, so callers catching IOException also
     * catch this.
     */
    public static void failFileNotFound(Object obj, String prefix) throws FileNotFoundException { throw new FileNotFoundException(new StringBuilder(prefix).append(obj).toString()); }
    public static void failIllegalArgumentIndex(String prefix, int index) { throw new IllegalArgumentException(new StringBuilder(prefix).append(index).toString()); }
    public static void failWithIoMessage(Object obj, String msg) throws IOException { throw new IOException(new StringBuilder(msg).append(obj).toString()); }
    public static void failIllegalArgumentMessage(Object obj, String msg) { throw new IllegalArgumentException(new StringBuilder(msg).append(obj).toString()); }
    public static void failIllegalStateObject(Object obj, String msg) { throw new IllegalStateException(new StringBuilder(msg).append(obj).toString()); }
}
