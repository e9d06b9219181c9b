/*
 * ImmutableSet holding exactly one element. Size is always 1, and contains, hashCode and toString
 * all come from that element.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet
extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object object) {
        this.element = object;
    }

    @Override
    public final boolean contains(Object object) {
        // Calls equals on the stored element, so a null element throws NullPointerException.
        return this.element.equals(object);
    }

    @Override
    public final ImmutableList asImmutableList() {
        Object[] objectArray = new Object[1];
        objectArray[0] = this.element;
        // The single slot is checked for null first, failing with "at index 0" before the list is
        // built.
        for (int i = 0; i < 1; i++) {
            ListIteratorBase emptyIterator = ImmutableList.EMPTY_ITERATOR;
            if (objectArray[i] == null) {
                Preconditions.failNull(StringConcat.withInt("at index ", i));
                return null;
            }
        }
        return ImmutableList.fromArray(1, objectArray);
    }

    @Override
    public final int copyIntoArray(Object[] objectArray) {
        // Writes only slot 0 and returns the count 1, so the array needs a length of at least 1.
        objectArray[0] = this.element;
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        // Wraps the element's text in brackets; for example, an element 7 gives "[7]".
        return Strings.concat("[", this.element.toString(), "]");
    }
}
