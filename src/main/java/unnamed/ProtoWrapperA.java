/*
 * Builder for a lite protobuf message, started from the given default instance.
 */
package unnamed;

public final class ProtoWrapperA extends GeneratedMessageLite.Builder {
   public ProtoWrapperA(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
