/*
 * Builds and caches one schema per message class. schemaFor checks the cache, validates the class
 * and fetches its message info from the factory's MessageInfoLookup. It then picks a construction
 * path from the info's flags, the message syntax and whether the class is a pt2. DEFAULT is a
 * shared registry.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry DEFAULT = new SchemaRegistry();
    public final AppStateHolder factory = new AppStateHolder((byte) 2);
    /**
     * Keyed by message Class and filled only through putIfAbsent, so concurrent callers end up
     * sharing one schema per class.
     */
    public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();

    public final lw2 schemaFor(Class cls) {
        Charset charset = Protobufs.UTF_8;
        if (cls == null) {
            p31.checkNotNull("messageType");
            return null;
        }
        lw2 schema = (lw2) this.messageInfoCache.get(cls);
        if (schema != null) {
            return schema;
        }
        Class cls2 = nw2.GENERATED_BASE;
        // A class passes if it is a pt2 or, when nw2.GENERATED_BASE is non-null, a subclass of it;
        // otherwise the error is reported and null is returned.
        if (!pt2.class.isAssignableFrom(cls)) {
            Class cls3 = nw2.GENERATED_BASE;
            if (cls3 != null && !cls3.isAssignableFrom(cls)) {
                p31.reportError("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            }
        }
        iw2 messageInfo = ((MessageInfoLookup) this.factory.delegate).messageInfoFor(cls);
        lw2 newSchema;
        // Bit 2 of the flags selects MessageSetHandler: flags 3 takes this branch, while flags 1
        // falls through to the syntax switch.
        if ((messageInfo.flags & 2) == 2) {
            if (pt2.class.isAssignableFrom(cls)) {
                newSchema = new MessageSetHandler(nw2.FULL_UNKNOWN_SCHEMA, at2.FULL_EXTENSION_SCHEMA, messageInfo.defaultInstance);
            } else {
                ExtensionsSupport liteExtensions = at2.LITE_EXTENSION_SCHEMA;
                if (liteExtensions == null) {
                    Logger2.fail("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                newSchema = new MessageSetHandler(nw2.LITE_UNKNOWN_SCHEMA, liteExtensions, messageInfo.defaultInstance);
            }
        } else if (pt2.class.isAssignableFrom(cls)) {
            // Case 1 builds without an extension schema; every other syntax value passes the FULL
            // extension schema.
            switch (SyntaxSwitchMap.VALUES[SyntaxUtil.toInt(messageInfo.getSyntax())]) {
                case 1:
                    newSchema = MessageSchemaFactory.newSchema(messageInfo, FieldTypes.FULL, MapEntryDefaults.FULL, nw2.FULL_UNKNOWN_SCHEMA, null, MessageFactories.FULL);
                    break;
                default:
                    newSchema = MessageSchemaFactory.newSchema(messageInfo, FieldTypes.FULL, MapEntryDefaults.FULL, nw2.FULL_UNKNOWN_SCHEMA, at2.FULL_EXTENSION_SCHEMA, MessageFactories.FULL);
                    break;
            }
        } else {
            // LITE counterpart of the switch above; only the default branch needs
            // at2.LITE_EXTENSION_SCHEMA, and it fails when that is null.
            switch (SyntaxSwitchMap.VALUES[SyntaxUtil.toInt(messageInfo.getSyntax())]) {
                case 1:
                    newSchema = MessageSchemaFactory.newSchema(messageInfo, FieldTypes.LITE, MapEntryDefaults.LITE, nw2.LITE_UNKNOWN_SCHEMA, null, MessageFactories.LITE);
                    break;
                default: {
                    ExtensionsSupport liteExtensions = at2.LITE_EXTENSION_SCHEMA;
                    if (liteExtensions != null) {
                        newSchema = MessageSchemaFactory.newSchema(messageInfo, FieldTypes.LITE, MapEntryDefaults.LITE, nw2.LITE_UNKNOWN_SCHEMA, liteExtensions, MessageFactories.LITE);
                        break;
                    }
                    Logger2.fail("Protobuf runtime is not correctly loaded.");
                    return null;
                }
            }
        }
        // If another thread stored a schema first, that one is returned and the one just built is
        // dropped.
        lw2 schema2 = (lw2) this.messageInfoCache.putIfAbsent(cls, newSchema);
        return schema2 != null ? schema2 : newSchema;
    }
}
