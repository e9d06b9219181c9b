/*
 * Immutable snapshot of four network flags with value equality, hashing and a readable toString.
 * All four flags take part in equality and hashing, so two snapshots differing in any flag are
 * unequal.
 */
package unnamed;

public final class NetworkState {
    public final boolean connected;
    public final boolean metered;
    public final boolean notRoaming;
    public final boolean validated;

    /**
     * The parameters come in the order connected, validated, metered, notRoaming, which differs
     * from the field declarations; callers must pass validated second.
     */
    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        return this.connected == networkState.connected && this.validated == networkState.validated && this.metered == networkState.metered && this.notRoaming == networkState.notRoaming;
    }

    /**
     * Folds the four flags as bits, each true counting 1, with multiplier 31. Example: all true
     * gives ((31 + 1) * 31 + 1) * 31 + 1 = 30784; all false gives 0.
     */
    public final int hashCode() {
        int connectedHash = this.connected ? 1 : 0;
        int result = connectedHash * 31;
        int validatedHash = this.validated ? 1 : 0;
        result = (result + validatedHash) * 31;
        int meteredHash = this.metered ? 1 : 0;
        result = (result + meteredHash) * 31;
        int notRoamingHash = this.notRoaming ? 1 : 0;
        return result + notRoamingHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.connected);
        sb.append(", isValidated=");
        sb.append(this.validated);
        sb.append(", isMetered=");
        sb.append(this.metered);
        sb.append(", isNotRoaming=");
        sb.append(this.notRoaming);
        sb.append(")");
        return sb.toString();
    }
}
