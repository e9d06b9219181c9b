/*
 * Read-only ListIterator that moves a cursor over a ReadOnlyList from a chosen start index. The
 * size is captured at construction, so hasNext compares against that count. add and set always
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ImmutableListIterator extends BaseIterator implements ListIterator {
    public final int size;
    public int cursor;
    public final ReadOnlyList list;

    /**
     * i must lie in 0..size inclusive. i == size is allowed and starts after the last element:
     * with size 3, hasNext is false and previous returns item 2. If AppLog.fail returns, throw
     * null raises NullPointerException.
     */
    public ImmutableListIterator(ReadOnlyList list, int i) {
        super((byte) 2);
        int size = list.size();
        this.list = list;

        if (i < 0 || i > size) {
            AppLog.fail(ErrorMessages.indexOutOfRange(i, size, "index"));
            throw null;
        }

        this.size = size;
        this.cursor = i;
    }

    @Override
    public final void add(Object obj) {
        throw (new UnsupportedOperationException());
    }

    public final Object getItem(int i) {
        return (list.get(i));
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        Object obj;
        if (hasNext()) {
            // next returns the item at the cursor and then advances. previous steps back first and
            // then returns. From cursor 1, next returns item 1 and previous then returns item 1
            // again.
            int index = cursor;
            cursor = index + 1;
            obj = getItem(index);
        } else {
            // If failNoSuchElement returns, null is given back.
            ComponentFactory.failNoSuchElement();
            obj = null;
        }
        return obj;
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        Object obj;
        if (hasPrevious()) {
            int index = this.cursor - 1;
            this.cursor = index;
            obj = getItem(index);
        } else {
            ComponentFactory.failNoSuchElement();
            obj = null;
        }
        return obj;
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start, as ListIterator requires.
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw (new UnsupportedOperationException());
    }
}
