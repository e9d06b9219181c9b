/*
 * Adds no members to FlowProducer, so implementing it only tags a type.
 */
package unnamed;

public interface ScopedResource extends FlowProducer
{
}
