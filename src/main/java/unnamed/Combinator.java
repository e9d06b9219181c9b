/*
 * Declares a context type whose values are folded, queried by key and combined with plus.
 */
package unnamed;

public interface Combinator {
    Object fold(Object initial, SuspendFunction operation);

    ContextElement createHandle(ContextKey key);

    Combinator plus(Combinator context);

    Combinator intercept(ContextKey key);
}
