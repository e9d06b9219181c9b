/*
 * Computes a value at most once using double-checked locking on the instance itself. The fast path
 * reads the volatile field without locking, and the slow path checks again under the lock before
 * calling the initializer.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements Serializable {
    public ValueFactory initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(ValueFactory initializer) {
        this.initializer = initializer;
        // The UNINITIALIZED marker tells "not yet computed" apart from a computed null.
        this.value = (CoroutineExceptionKey.UNINITIALIZED);
        this.lock = this;
    }

    public final Object getValue() {
        Object mValue = this.value;
        CoroutineExceptionKey uninitialized = (CoroutineExceptionKey.UNINITIALIZED);
        if (mValue != uninitialized) {
            return mValue;
        }
        synchronized (lock) {
            mValue = this.value;
            if (mValue == uninitialized) {
                ValueFactory initializer = this.initializer;
                initializer.getClass();
                mValue = initializer.create();
                this.value = mValue;
                // The initializer is dropped once the value is stored, so what it captured can be
                // collected; it is never needed again.
                this.initializer = null;
            }
        }
        return mValue;
    }

    @Override
    public final String toString() {
        // Reports the value only if it is already computed, so toString never triggers the
        // initializer.
        return this.value != (CoroutineExceptionKey.UNINITIALIZED) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
