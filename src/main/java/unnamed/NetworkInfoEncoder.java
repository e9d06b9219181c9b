/*
 * Serializes a network-info value into two named fields, network type and mobile subtype, through
 * an ObjectEncoderContext. The shared instance and both field descriptors are created once in the
 * static initializer and reused on every encode call. The value must be a NetworkConnectionInfo,
 * or the cast fails.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements EncoderConfig {
    public static final NetworkInfoEncoder instance;
    public static final FieldDescriptor networkTypeKey;
    public static final FieldDescriptor mobileSubtypeKey;

    static {
        NetworkInfoEncoder networkInfoEncoder = new NetworkInfoEncoder();
        instance = networkInfoEncoder;
        networkTypeKey = FieldDescriptor.of("networkType");
        mobileSubtypeKey = FieldDescriptor.of("mobileSubtype");
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        NetworkInfo networkInfo = (NetworkInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        NetworkKind networkType = ((NetworkConnectionInfo) networkInfo).networkType;
        objectEncoderContext.add(networkTypeKey, networkType);
        MobileKind mobileSubtype = ((NetworkConnectionInfo) networkInfo).mobileSubtype;
        objectEncoderContext.add(mobileSubtypeKey, mobileSubtype);
    }
}
