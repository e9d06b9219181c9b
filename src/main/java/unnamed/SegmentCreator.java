/*
 * A singleton two-argument function reference to createSegment. It turns a numeric id and a
 * previous segment into a new Segment on that segment's channel.
 */
package unnamed;

import java.util.Objects;

public final class SegmentCreator extends FunctionRef implements BinaryFunction {
  public static final SegmentCreator createSegmentRef;

  static {
    SegmentCreator segmentCreator = new SegmentCreator(2, (Class)ChannelSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);
    createSegmentRef = segmentCreator;
  }

  public SegmentCreator(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    // Any Number is accepted and narrowed to a long id.
    long l = ((Number)object).longValue();
    Segment previous = (Segment)object2;
    Segment placeholder = ChannelSupport.nullSegment;
    // The new segment reuses the previous segment's channel; a null channel, or a null previous
    // segment, throws NullPointerException.
    return new Segment(l, previous, Objects.requireNonNull(previous.channel), 0);

  }
}
