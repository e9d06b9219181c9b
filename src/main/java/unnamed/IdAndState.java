/*
 * Mutable pair of a string identifier and an int state with value equality. The state is shown by
 * its name in toString.
 */
package unnamed;

public final class IdAndState {
    public String identifier;
    public int state;

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IdAndState) {
                IdAndState idAndState = (IdAndState) obj;
                // Equality needs both the identifier and the state to match.
                return AppUtils.areEqual(this.identifier, idAndState.identifier) && this.state == idAndState.state;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines as identifier.hashCode() * 31 plus the state's hash, so the identifier must be
        // non-null whenever the object is hashed.
        return EnumHelper.hash(this.state) + (this.identifier.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("IdAndState(id=");
        sb.append(this.identifier);
        sb.append(", state=");
        sb.append(StateNames.nameOf(this.state));
        sb.append(")");
        return sb.toString();
    }
}
