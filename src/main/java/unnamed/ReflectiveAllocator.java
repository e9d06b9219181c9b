/*
 * Makes instances by reflectively invoking a static method with the target class and a stored
 * integer id, after wp2.c has had the chance to reject the type.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates new instances using reflection.
 */
public final class ReflectiveAllocator extends r22 {
    public final Method constructorMethod;
    public final int constructorId;

    public ReflectiveAllocator(int constructorId, Method constructorMethod) {
        this.constructorMethod = constructorMethod;
        this.constructorId = constructorId;
    }

    @Override
    public final Object a(Class type) throws IllegalAccessException, InvocationTargetException {
        String errorMessage = wp2.c(type);
        if (errorMessage != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + errorMessage);
        }

        // The null receiver means constructorMethod must be static. constructorId is boxed as the
        // second argument, and exceptions thrown inside surface as InvocationTargetException.
        Object[] args = new Object[2];
        args[0] = type;
        args[1] = constructorId;
        return constructorMethod.invoke(null, args);
    }
}
