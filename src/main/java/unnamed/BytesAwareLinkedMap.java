/*
 * Insertion-ordered map whose equals and hashCode compare byte[] values by content, and which
 * freezes when mutable is false. The overridden mutators clear, put, putAll and remove each call
 * checkMutable before touching entries, and put and putAll reject null keys and values. hashCode
 * sums the per-entry hashes, so insertion order does not change it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/* LinkedHashMap that compares byte[] values by content and can be frozen. */
public final class BytesAwareLinkedMap extends LinkedHashMap {
    /**
     * Shared frozen instance: the static block clears mutable, so its overridden mutators reach
     * kf0.a() through checkMutable.
     */
    public static final BytesAwareLinkedMap EMPTY;
    /**
     * Set to true only by the no-argument constructor; the copying constructor leaves the default
     * false, so a copy starts frozen.
     */
    public boolean mutable;

    static {
        BytesAwareLinkedMap emptyMessageMap = new BytesAwareLinkedMap();
        EMPTY = emptyMessageMap;
        emptyMessageMap.mutable = false;
    }

    public BytesAwareLinkedMap() {
        this.mutable = true;
    }

    /**
     * Starts from the array length and folds each byte in as i*31 + b, so equal contents give
     * equal hashes; other objects use their own hashCode. Example: {1, 2} goes 2, then 63, then
     * 1955. A zero result, as for an empty array, becomes 1.
     */
    public static int bytesAwareHash(Object obj) {
        if (!(obj instanceof byte[])) {
            return obj.hashCode();
        }
        byte[] bArr = (byte[]) obj;
        int length = bArr.length;
        int i = length;
        for (int i2 = 0; i2 < length; i2++) {
            i = (i * 31) + bArr[i2];
        }
        if (i == 0) {
            return 1;
        }
        return i;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            kf0.a();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        if (isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj2 = map.get(entry.getKey());
            if (!(value instanceof byte[]) || !(obj2 instanceof byte[])) {
                if (!value.equals(obj2)) {
                    return false;
                }
            } else if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            i += bytesAwareHash(entry.getValue()) ^ bytesAwareHash(entry.getKey());
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value is checked before super.putAll, so a null anywhere throws
        // NullPointerException before any entry is copied.
        for (Object obj : map.keySet()) {
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    public BytesAwareLinkedMap(Map map) {
        super(map);
    }
}
