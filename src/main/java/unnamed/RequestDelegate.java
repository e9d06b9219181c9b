/*
 * A function type that passes 4 to its AbstractFunction base constructor and stores one
 * DelegateTarget.
 */
package unnamed;

public final class RequestDelegate extends AbstractFunction implements FunctionType {
    public final DelegateTarget delegate;

    public RequestDelegate(DelegateTarget target) {
        super(4);
        this.delegate = target;
    }
}
