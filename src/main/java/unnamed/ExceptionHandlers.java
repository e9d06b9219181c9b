/*
 * At class initialization, asks ServiceLoader for CoroutineExceptionHandler implementations
 * through that interface's class loader, wraps the iterator in sequence objects, and stores
 * un1.W's result as handlers.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceLoader;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class ExceptionHandlers {
    public static final Collection handlers;

    static {
        Iterator it = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
        it.getClass();
        IteratorSequence iteratorSequence = new IteratorSequence(it, (byte) 1);
        handlers = (Collection) un1.W(new SequenceWrapper(iteratorSequence));
    }
}
