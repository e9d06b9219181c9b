/*
 * Creates instances by invoking a reflected static method with the target class and Object.class,
 * after NoteQueryBuilder confirms the class can be instantiated.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionAllocator extends Allocator {
    public final Method allocateMethod;

    public ReflectionAllocator(Method method) {
        this.allocateMethod = method;
    }

    @Override
    public final Object allocate(Class cls) throws IllegalAccessException, InvocationTargetException {
        String instantiationErrorMessage = NoteQueryBuilder.instantiationErrorMessage(cls);
        // A null message means the class passed the check; otherwise the message becomes part of
        // the AssertionError.
        if (instantiationErrorMessage == null) {
            return this.allocateMethod.invoke(null, new Object[]{cls, Object.class});
        }
        throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(instantiationErrorMessage));
    }
}
