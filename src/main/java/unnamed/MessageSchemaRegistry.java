/*
 * Process-wide registry that builds and caches one SchemaWriter per message class. A lookup first
 * checks the concurrent cache. On a miss it checks the class's type, asks the MessageSchema held
 * in messageInfoFactory for the class's MessageInfo, and picks a construction from the info's flag
 * bits and whether the class is assignable to d, using LITE or FULL field-info, list, extension
 * and map schemas. The result is stored with putIfAbsent, so concurrent callers settle on one
 * instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry instance = new MessageSchemaRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();
    public final ObjectHolder messageInfoFactory = new ObjectHolder((byte) 0);

    public final SchemaWriter getSchema(Class messageType) {
        boolean hasFlag2 = false;
        Checks.checkNotNull(messageType, "messageType");
        // A cache hit returns immediately, so each class's schema is built at most once per
        // winning insert.
        SchemaWriter schemaWriter = (SchemaWriter) this.schemaCache.get(messageType);
        if (schemaWriter != null) {
            return schemaWriter;
        }
        Class cls = androidx.datastore.preferences.protobuf.h.a;
        // A class passes if it is assignable to d, if h.a is null, or if it is assignable to h.a;
        // any other class fails with the GeneratedMessage message.
        if (!androidx.datastore.preferences.protobuf.d.class.isAssignableFrom(messageType)) {
            Class cls2 = androidx.datastore.preferences.protobuf.h.a;
            if (cls2 != null && !cls2.isAssignableFrom(messageType)) {
                Preconditions.fail("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            }
        }
        MessageInfo info = ((MessageSchema) this.messageInfoFactory.target).infoFor(messageType);
        // Bit 2 of flags selects the g construction, built from only a fields schema, an extension
        // schema and the default instance. Otherwise f.t is used, and bit 1 decides whether an
        // extension schema or null is passed. For example, flags 3 takes the g path, flags 1
        // passes an extension schema, and flags 0 passes null.
        if ((info.flags & 2) == 2) {
            hasFlag2 = true;
        }
        SchemaWriter schema;
        if (hasFlag2) {
            if (androidx.datastore.preferences.protobuf.d.class.isAssignableFrom(messageType)) {
                schema = new androidx.datastore.preferences.protobuf.g(androidx.datastore.preferences.protobuf.h.d, ExtensionSchemas.LITE, info.defaultInstance);
            } else {
                androidx.datastore.preferences.protobuf.i fieldsSchema = androidx.datastore.preferences.protobuf.h.b;
                ExtensionSchema extensionSchema = ExtensionSchemas.FULL;
                // When the FULL extension schema is unavailable, the lookup warns and returns null
                // without caching, so a later call tries again.
                if (extensionSchema == null) {
                    AppLog.warn("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                schema = new androidx.datastore.preferences.protobuf.g(fieldsSchema, extensionSchema, info.defaultInstance);
            }
        } else if (androidx.datastore.preferences.protobuf.d.class.isAssignableFrom(messageType)) {
            if ((info.flags & 1) == 1) {
                schema = androidx.datastore.preferences.protobuf.f.t(info, FieldInfoFactories.LITE, RepeatedFieldMerger.LIST_SCHEMA_LITE, androidx.datastore.preferences.protobuf.h.d, ExtensionSchemas.LITE, MapFieldSchemas.LITE);
            } else {
                schema = androidx.datastore.preferences.protobuf.f.t(info, FieldInfoFactories.LITE, RepeatedFieldMerger.LIST_SCHEMA_LITE, androidx.datastore.preferences.protobuf.h.d, null, MapFieldSchemas.LITE);
            }
        } else if ((info.flags & 1) == 1) {
            FieldInfoFactory fieldInfoFactory = FieldInfoFactories.FULL;
            ListSchema listSchema = RepeatedFieldMerger.LIST_SCHEMA_FULL;
            androidx.datastore.preferences.protobuf.i fullFieldsSchema = androidx.datastore.preferences.protobuf.h.b;
            ExtensionSchema fullExtensionSchema = ExtensionSchemas.FULL;
            if (fullExtensionSchema == null) {
                AppLog.warn("Protobuf runtime is not correctly loaded.");
                return null;
            }
            schema = androidx.datastore.preferences.protobuf.f.t(info, fieldInfoFactory, listSchema, fullFieldsSchema, fullExtensionSchema, MapFieldSchemas.FULL);
        } else {
            schema = androidx.datastore.preferences.protobuf.f.t(info, FieldInfoFactories.FULL, RepeatedFieldMerger.LIST_SCHEMA_FULL, androidx.datastore.preferences.protobuf.h.c, null, MapFieldSchemas.FULL);
        }
        // Two threads may both build a schema for the same class; the first one stored wins and
        // the other caller returns it, so all callers share one instance.
        SchemaWriter existing = (SchemaWriter) this.schemaCache.putIfAbsent(messageType, schema);
        if (existing != null) {
            return existing;
        }
        return schema;
    }
}
