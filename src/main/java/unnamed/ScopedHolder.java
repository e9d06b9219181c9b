/*
 * Holder that only keeps a reference to the request context it is given.
 */
package unnamed;

public final class ScopedHolder extends HolderBase {

    public final RequestContext source;

    public ScopedHolder(RequestContext source) {
        this.source = source;
    }
}
