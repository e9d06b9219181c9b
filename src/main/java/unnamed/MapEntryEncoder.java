/*
 * Encoder chosen by kind: kind 1 writes a Map.Entry as two fields, key then value, into the
 * context passed as the second argument; every other kind throws EncodingException naming the
 * value's class.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements o91 {
    public final byte kind;

    public MapEntryEncoder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // The cast fails with ClassCastException unless obj is a Map.Entry.
                Map.Entry entry = (Map.Entry) obj;
                p91 encoderContext = (p91) obj2;
                encoderContext.a(EntryFieldDescriptors.KEY_FIELD, entry.getKey());
                encoderContext.a(EntryFieldDescriptors.VALUE_FIELD, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
