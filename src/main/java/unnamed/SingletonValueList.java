/*
 * Array-style value holding AbstractValue elements that can also be read as a scalar: getInt,
 * getLong and getString all go through single(). Equality and hash come from the element list
 * alone, so two instances with equal elements are equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class SingletonValueList extends AbstractValue implements Iterable {
    public final ArrayList elements;

    public SingletonValueList() {
        this.elements = new ArrayList();
    }

    @Override // unnamed.AbstractValue
    public final int getInt() {
        return single().getInt();
    }

    @Override // unnamed.AbstractValue
    public final long getLong() {
        return single().getLong();
    }

    @Override // unnamed.AbstractValue
    public final String getString() {
        return single().getString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SingletonValueList)) {
            return false;
        }
        return ((SingletonValueList) obj).elements.equals(this.elements);
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }

    /**
     * Requires exactly one element: for [v] it returns v, and for an empty list it fails with
     * "Array must have size 1, but has size 0" and returns null.
     */
    public final AbstractValue single() {
        ArrayList arrayList = this.elements;
        int size = arrayList.size();
        if (size == 1) {
            return (AbstractValue) arrayList.get(0);
        }
        Logger2.fail(HashUtils.concat("Array must have size 1, but has size ", size));
        return null;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this.elements.iterator();
    }
}
