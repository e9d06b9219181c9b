/*
 * Runtime model of a Java wildcard type such as "?", "? extends T" or "? super T". The constructor
 * checks the bound arrays and stores canonical bounds, so the getters, equality, hash code and
 * string form all work from two fields. Equality defers to Types.equalsWildcard, so it can match
 * other WildcardType implementations.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType, Serializable {

    /**
     * Null when the wildcard has no super bound; otherwise the upper bound is Object.class.
     */
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBound, Type[] lowerBound) {
        // Exactly one upper bound and at most one lower bound are accepted. A lower bound also
        // requires the upper bound to be Object.class, which matches the "? super X" form.
        ButtonStyler.checkArgument(lowerBound.length <= 1);
        ButtonStyler.checkArgument(upperBound.length == 1);
        if (lowerBound.length == 1) {
            Objects.requireNonNull(lowerBound[0]);
            Types.checkNotPrimitive(lowerBound[0]);
            ButtonStyler.checkArgument(upperBound[0] == Object.class);
            this.lowerBound = Types.canonicalize(lowerBound[0]);
            this.upperBound = Object.class;
        } else {
            Objects.requireNonNull(upperBound[0]);
            Types.checkNotPrimitive(upperBound[0]);
            this.lowerBound = null;
            this.upperBound = Types.canonicalize(upperBound[0]);
        }
    }

    @Override
    public Type[] getLowerBounds() {
        // Returns a new one-element array each call, or Types.EMPTY_TYPES when there is no lower
        // bound.
        return lowerBound != null ? new Type[]{lowerBound} : Types.EMPTY_TYPES;
    }

    @Override
    public Type[] getUpperBounds() {
        return new Type[]{upperBound};
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WildcardType && Types.equalsWildcard(this, (WildcardType) other);
    }

    @Override
    public int hashCode() {
        // Without a lower bound the result is (31 + upper.hashCode()) ^ 1; with one, 31 +
        // lower.hashCode() takes the place of 1.
        int result = lowerBound != null ? 31 + lowerBound.hashCode() : 1;
        return (31 + upperBound.hashCode()) ^ result;
    }

    @Override
    public String toString() {
        if (lowerBound != null) {
            return "? super " + Types.typeToString(lowerBound);
        }

        // An Object upper bound prints as a bare "?". Any other bound prints as "? extends "
        // followed by the result of Types.typeToString.
        return upperBound == Object.class
                ? "?" :
                "? extends " + Types.typeToString(upperBound);
    }

}
