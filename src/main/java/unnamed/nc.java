/*
 * Value class whose client type is always ks.ANDROID_FIREBASE and whose only state is the field a.
 * equals, hashCode and toString all derive from that fixed type plus a.
 */
package unnamed;

public final class nc extends ls {

    public final kc a;

    public nc(final kc a) {
        this.a = a;
    }

    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ls) {
            // Both sides use the same constant, so the type comparison always holds and only
            // a.equals decides equality.
            final ks clientType = ks.ANDROID_FIREBASE;
            final ks otherClientType = clientType;
            final nc other = (nc) obj;
            if (clientType.equals(otherClientType) && this.a.equals(other.a)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The constant type's hash is mixed first with 1000003, and the result is then XORed with
        // a's hash.
        return ((ks.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.a.hashCode();
    }

    public final String toString() {
        return "ClientInfo{clientType=" + ks.ANDROID_FIREBASE + ", androidClientInfo=" + a + "}";
    }
}
