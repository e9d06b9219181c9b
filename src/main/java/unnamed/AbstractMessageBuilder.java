/*
 * Builds a protobuf message copy-on-write around a mutable working instance. buildPartial freezes
 * that instance through its registered schema and sets isBuilt, after which it keeps returning the
 * same object. Before any further edit, ensureMutable must run: it copies the frozen data into a
 * fresh object obtained from d(4) and clears isBuilt. build does the same freeze, then checks g()
 * on the result and throws UninitializedMessageException when that fails.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.UninitializedMessageException;

public abstract class AbstractMessageBuilder implements Cloneable {
    public final androidx.datastore.preferences.protobuf.d defaultInstance;
    public androidx.datastore.preferences.protobuf.d instance;

    public boolean isBuilt;

    public AbstractMessageBuilder(androidx.datastore.preferences.protobuf.d d) {
        defaultInstance = d;
        instance = (androidx.datastore.preferences.protobuf.d) d.d(4);
        isBuilt = false;
    }

    /**
     * Merging goes through the schema looked up for the target's runtime class, so to and from are
     * expected to be the same message type.
     */
    public static void mergeInto(androidx.datastore.preferences.protobuf.d to, androidx.datastore.preferences.protobuf.d from) {
        MessageSchemaRegistry registry = MessageSchemaRegistry.instance;
        registry.getClass();
        registry.getSchema(to.getClass()).mergeFrom(to, from);
    }

    public final androidx.datastore.preferences.protobuf.d build() {
        androidx.datastore.preferences.protobuf.d d = buildPartial();
        if (d.g()) {
            return d;
        } else {
            throw new UninitializedMessageException();
        }
    }

    public final androidx.datastore.preferences.protobuf.d buildPartial() {
        if (isBuilt) {
            return instance;
        }
        androidx.datastore.preferences.protobuf.d d = instance;
        d.getClass();
        MessageSchemaRegistry registry = MessageSchemaRegistry.instance;
        registry.getClass();
        registry.getSchema(d.getClass()).makeImmutable(d);
        isBuilt = true;
        return instance;
    }

    public final void ensureMutable() {
        if (isBuilt) {
            // The frozen instance is left unmodified and the builder moves to a new copy, so a
            // message already returned by buildPartial keeps its contents.
            androidx.datastore.preferences.protobuf.d d = (androidx.datastore.preferences.protobuf.d) instance.d(4);
            mergeInto(d, instance);
            instance = d;
            isBuilt = false;
        }
    }

    @Override
    public final Object clone() {
        // The new builder comes from d(5) on the default instance and receives a merge of this
        // builder's state. This builder is frozen by the buildPartial call below, so a later edit
        // on it must go through ensureMutable.
        AbstractMessageBuilder abstractMessageBuilder = (AbstractMessageBuilder) defaultInstance.d(5);
        androidx.datastore.preferences.protobuf.d buildPartial = buildPartial();
        abstractMessageBuilder.ensureMutable();
        mergeInto(abstractMessageBuilder.instance, buildPartial);
        return abstractMessageBuilder;
    }
}
