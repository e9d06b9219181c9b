/*
 * Creates objects by calling a stored reflective method on a stored receiver, with the requested
 * class as its argument. Classes that NoteQueryBuilder reports as non-instantiable are rejected
 * first.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInstanceCreator extends InstanceAllocator {

    public final Method method;
    public final Object instance;

    public MethodInstanceCreator(Method method, Object instance) {
        this.method = method;
        this.instance = instance;
    }

    @Override // unnamed.InstanceAllocator
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        String checkInstantiable = NoteQueryBuilder.instantiationErrorMessage(cls);
        // A non-null message means the class cannot be instantiated; it is rethrown as an
        // AssertionError that carries the message.
        if (checkInstantiable != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + checkInstantiable);
        }
        // Exceptions thrown by the reflective call propagate to the caller.
        return this.method.invoke(this.instance, cls);
    }
}
