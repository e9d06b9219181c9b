/*
 * Gives read-only iteration over a list or an array, and iteration with removal over a ViewGroup's
 * children. One index field tracks the next position for all three kinds: hasNext compares it to
 * the source size, and next reads and then advances it. remove steps it back one before removing
 * that child, so remove only makes sense after a next call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Walks one of three sources chosen by kind: 0 a List, 1 an Object array, any other
 * value the children of a ViewGroup.
 */
public class ContainerIterator implements Iterator, KMappedMarker {

    /**
     * Position of the next element; after next returns, it points one past the returned element.
     */
    public int index;
    public final byte kind;
    public final Object source;

    /**
     * kind is not checked against source. The casts in hasNext and next throw ClassCastException
     * unless 0 comes with a List, 1 with an Object[], and any other value with a ViewGroup.
     */
    public ContainerIterator(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    public ContainerIterator(Object[] items) {
        this.kind = 1;
        // getClass throws NullPointerException for a null array.
        items.getClass();
        this.source = items;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        byte kind = this.kind;
        boolean result = false;
        Object source = this.source;
        switch (kind) {
            case 0:
                if (this.index < ((List) source).size()) {
                    result = true;
                }
                return result;
            case 1:
                if (this.index < ((Object[]) source).length) {
                    result = true;
                }
                return result;
            default:
                if (this.index < ((ViewGroup) source).getChildCount()) {
                    result = true;
                }
                return result;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                // Example: with a list of size 2 and index 2, hasNext is false, so
                // ComponentFactory.failNoSuchElement is called instead of reading.
                if (hasNext()) {
                    return ((List) source).get(this.index++);
                }
                ComponentFactory.failNoSuchElement();
                return null;
            case 1:
                try {
                    // index advances even when the read fails, so the catch steps it back.
                    // Example: with length 3 and index 3, the read throws, index goes to 4 and
                    // then back to 3.
                    return ((Object[]) source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                // hasNext is not consulted here; getChildAt returns null past the last child, and
                // that null becomes an IndexOutOfBoundsException.
                View childAt = ((ViewGroup) source).getChildAt(this.index++);
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                Object source = this.source;
                // Removes the child that next last returned and moves index back, so the following
                // child, now shifted into that slot, is not skipped. Example: after child 1 is
                // returned, index is 2; remove sets it to 1 and removes child 1, so the next call
                // to next returns the former child 2.
                int index = this.index - 1;
                this.index = index;
                ((ViewGroup) source).removeViewAt(index);
                return;
        }
    }
}
