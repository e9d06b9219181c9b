/*
 * Serializes operating-system info into four named fields: platform, version, build version and a
 * jailbroken flag. The singleton and its field descriptors are built once in the static
 * initializer. encode casts its arguments to OsInfoData and ObjectEncoderContext, then writes the
 * platform through the int overload, the two strings with add and the flag with addBoolean, so
 * each field keeps its own type.
 */
package unnamed;

import java.io.IOException;

public final class OsInfoEncoder implements EncoderConfig {
    public static final OsInfoEncoder instance;
    public static final FieldDescriptor platformKey;
    public static final FieldDescriptor versionKey;
    public static final FieldDescriptor buildVersionKey;
    public static final FieldDescriptor jailbrokenKey;

    static {
        OsInfoEncoder osEncoder = new OsInfoEncoder();
        instance = osEncoder;
        platformKey = FieldDescriptor.of("platform");
        versionKey = FieldDescriptor.of("version");
        buildVersionKey = FieldDescriptor.of("buildVersion");
        jailbrokenKey = FieldDescriptor.of("jailbroken");
    }

    @Override
    public final void encode(Object o, Object o1) throws IOException {
         OsInfo osInfo = (OsInfo) o;
         ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) o1;
        int platform = ((OsInfoData) osInfo).platform;
        objectEncoderContext.encode(platformKey, platform);
         OsInfoData osInfoData = (OsInfoData) osInfo;
         String version = osInfoData.version;
        objectEncoderContext.add(versionKey, version);
        objectEncoderContext.add(buildVersionKey, osInfoData.buildVersion);
        boolean jailbroken = osInfoData.jailbroken;
        objectEncoderContext.addBoolean(jailbrokenKey, jailbroken);
    }
}
