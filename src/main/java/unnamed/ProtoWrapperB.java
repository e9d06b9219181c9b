/*
 * Builder for a lite protobuf message, started from the given default instance.
 */
package unnamed;

public final class ProtoWrapperB extends GeneratedMessageLite.Builder {
   public ProtoWrapperB(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
