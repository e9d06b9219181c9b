/*
 * A context element stored under CommonHelper.defaultInstance that answers lookups and removals
 * either by that key or by a ChildElementKey tied to it. createHandle returns this element, or its
 * safe-cast view, when the key matches. intercept returns EmptyContext when the matching element
 * would be removed, and otherwise returns this. dispatch hands work to SharedDispatchers.DEFAULT
 * unless a subclass overrides it.
 */
package unnamed;

public abstract class AbstractDispatcher extends ContextElement implements Interceptor {

    /**
     * A child key built from the default key and the SafeCasts.DISPATCHER cast, so lookups by this
     * key are checked against that cast.
     */
    public static final ChildElementKey INSTANCE = new ChildElementKey(CommonHelper.defaultInstance,
            SafeCasts.DISPATCHER);

    /**
     * Creates a new instance of the dispatcher.
     */
    public AbstractDispatcher() {
        super(CommonHelper.defaultInstance);
    }

    @Override
    public final Interceptor createHandle(ElementKey key) {
        if (key instanceof ChildElementKey) {
            ChildElementKey ck = (ChildElementKey)key;
            ElementKey key2 = this.key;
            // A child key matches only if it is this element's key or has that key as its topmost
            // key; any other child key finds nothing here.
            if (ck != key2 && ck.topmostKey != key2) {
                return null;
            }
            // The key's safeCast decides whether this element qualifies; a null result means it
            // does not.
            Interceptor element = (Interceptor)ck.safeCast.invoke(this);
            if (element != null) {
                return element;
            }
            return null;
        }

        if (CommonHelper.defaultInstance == key) {
            return this;
        }

        return null;
    }

    @Override
    public final Combinator intercept(ElementKey key) {
        if (key instanceof ChildElementKey) {
            ChildElementKey ck = (ChildElementKey)key;
            ElementKey key2 = this.key;
            if (ck != key2 && ck.topmostKey != key2) {
                return this;
            }
            // Removal gives EmptyContext only when the key matches and the cast accepts this
            // element; in every other case the element stays.
            if ((Interceptor)ck.safeCast.invoke(this) == null)
                return this;
            return EmptyContext.INSTANCE;
        }
        if (CommonHelper.defaultInstance == key)
            return EmptyContext.INSTANCE;

        return this;
    }

    /**
     * Runs the block on the shared default dispatcher.
     */
    public void dispatch(Combinator context, Runnable block) {
        SharedDispatchers.DEFAULT.dispatch(context, block);
    }

    /**
     * Dispatches the block the same way as [dispatch].
     */
    public void dispatchYield( Combinator context,  Runnable block){
        dispatch(context, block);
    }

    /**
     * Returns `true` unless this is the unconfined dispatcher.
     */
    public boolean isDispatchNeeded() {
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public String toString() {
        // Example: a subclass named Foo prints as Foo@ followed by the hex address that
        // CategoryUtils returns.
        return getClass().getSimpleName() + '@' + CategoryUtils.hexAddress(this);
    }
}
