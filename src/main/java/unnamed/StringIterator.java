/*
 * Iterator adapter that wraps each string from the delegate in a StringValue. The delegate must
 * yield only strings, or next throws ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public final class StringIterator implements Iterator {

    public final Iterator delegate;

    public StringIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return new StringValue((String) delegate.next());
    }
}
