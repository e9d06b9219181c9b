/*
 * Immutable pair of network type and mobile subtype, either of which may be null, with value
 * equality, a matching hash and a readable string.
 */
package unnamed;

public final class NetworkConnectionInfo extends ConnectionInfoBase {

    public final NetworkKind networkType;
    public final MobileKind mobileSubtype;

    public NetworkConnectionInfo(NetworkKind networkType, MobileKind mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConnectionInfoBase) {
            ConnectionInfoBase connectionInfo = (ConnectionInfoBase) obj;
            NetworkKind type = networkType;
            // A field matches when both sides are null or equal by equals; both fields must match
            // for true.
            if (type == null ? ((NetworkConnectionInfo) connectionInfo).networkType == null : type.equals(((NetworkConnectionInfo) connectionInfo).networkType)) {
                MobileKind subtype = mobileSubtype;
                if (subtype == null ? ((NetworkConnectionInfo) connectionInfo).mobileSubtype == null : subtype.equals(((NetworkConnectionInfo) connectionInfo).mobileSubtype)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        NetworkKind type = this.networkType;
        // Computes (typeHash ^ 1000003) * 1000003, xors the subtype hash into it, and counts a
        // null field as 0. For example, with both fields null the result is (0 ^ 1000003) *
        // 1000003, wrapped to an int.
        int hashCode = (((type == null ? 0 : type.hashCode()) ^ 1000003) * 1000003);
        MobileKind subtype = this.mobileSubtype;
        return (subtype == null ? 0 : subtype.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
