/*
 * Chooses a PlatformSupport implementation once, in the static initializer, from SdkInfo.sdkInt,
 * and exposes a shared DefaultHelper.
 */
package unnamed;

public abstract class Compat {

    public static final PlatformSupport factory;
    public static final DefaultHelper instance = new DefaultHelper();

    static {
        Integer num = SdkInfo.sdkInt;
        PlatformSupport defaultImpl;
        // Below API level 34 the legacy implementation is used.
        if (num != null && num.intValue() < 34) {
            defaultImpl = new LegacyPlatformImpl();
        } else {
            defaultImpl = new Placeholder();
        }
        factory = defaultImpl;
    }

    public Compat() {}

    public Compat(int i) {}
}
