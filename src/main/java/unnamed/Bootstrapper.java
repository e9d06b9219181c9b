/*
 * Runs the shared one-time static setup when this class first loads.
 */
package unnamed;

public final class Bootstrapper implements Bootable {
    static {
        StaticSetup.ensureInitialized();
    }
}
