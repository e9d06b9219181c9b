/*
 * BaseMessageType subclass that adds no members, state or behavior of its own.
 */
package unnamed;

public final class EmptyMessageType extends BaseMessageType {
}
