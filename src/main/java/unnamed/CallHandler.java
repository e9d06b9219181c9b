/*
 * Pairs a FlowProducer target with resolving a suspend function against a continuation.
 */
package unnamed;

public interface CallHandler {
    FlowProducer getTarget();

    Object resolve(SuspendFunction suspendFunction, Continuation2 continuation);
}
