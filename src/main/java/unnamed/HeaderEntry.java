/*
 * Map entry tied to an owner and a key descriptor. The key comes from keyInfo.d and is lowercased
 * when the owner's n.a is set. setValue writes the new value back through keyInfo.e on the owner's
 * m.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;

public final class HeaderEntry implements Map.Entry {
    public final g30 owner;
    public final bh0 keyInfo;
    public Object value;

    public HeaderEntry(g30 owner, bh0 keyInfo, Object value) {
        this.owner = owner;
        this.keyInfo = keyInfo;
        // Rejects a null value, so equals and hashCode can call value methods without null checks.
        value.getClass();
        this.value = value;
    }

    @Override
    public final String getKey() {
        String str = keyInfo.d;
        if (!owner.n.a) {
            return str;
        } else {
            // Locale.US keeps the lowercasing the same whatever the device's default locale, e.g.
            // for the Turkish dotted and dotless i.
            String lowerCase = str.toLowerCase(Locale.US);
            return lowerCase;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Follows the Map.Entry contract (equal keys and equal values, hash is key hash XOR value
        // hash), so entries compare correctly with other Map.Entry implementations.
        return (obj instanceof Map.Entry) && getKey().equals(((Map.Entry) obj).getKey()) && this.value.equals(((Map.Entry) obj).getValue());
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return getKey().hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        Object ret = this.value;
        obj.getClass();
        this.value = obj;
        Object m = this.owner.m;
        this.keyInfo.e(m, obj);
        return ret;
    }
}
