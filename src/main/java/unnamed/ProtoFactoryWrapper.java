/*
 * Adds no behaviour; it only hands the message to MessageWrapper.
 */
package unnamed;

public final class ProtoFactoryWrapper extends MessageWrapper {
  public ProtoFactoryWrapper(MessageBase object) {
    super(object);
  }
}
