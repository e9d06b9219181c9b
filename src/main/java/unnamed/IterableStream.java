/*
 * Wraps one iterator. Filter and map each drain it fully into a new list and return a stream over
 * that list, and toList drains whatever remains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A lazy filter/map chain over the items of an Iterable, collected with toList().
 */
public final class IterableStream {
    /**
     * Consumed by each step, so a stream works once: after filter, map or toList this iterator is
     * empty.
     */
    public final Iterator iterator;

    private IterableStream(Iterator iterator) {
        this.iterator = iterator;
    }

    public static IterableStream of(Iterable items) {
        return new IterableStream(items.iterator());
    }

    public IterableStream filter(ObjectFilter filter) {
        ArrayList kept = new ArrayList();
        while (this.iterator.hasNext()) {
            Object item = this.iterator.next();
            // Order is kept; filtering [1, 2, 3] with an odd test gives [1, 3].
            if (filter.test(item)) {
                kept.add(item);
            }
        }
        return new IterableStream(kept.iterator());
    }

    public IterableStream map(ShortcutFunction function) {
        ArrayList mapped = new ArrayList();
        while (this.iterator.hasNext()) {
            // Null results are kept, since ArrayList accepts null.
            mapped.add(function.apply(this.iterator.next()));
        }
        return new IterableStream(mapped.iterator());
    }

    public ArrayList toList() {
        ArrayList list = new ArrayList();
        while (this.iterator.hasNext()) {
            list.add(this.iterator.next());
        }
        return list;
    }
}
