/*
 * Immutable pair of longs; the first constructor argument becomes start, the second end.
 */
package unnamed;

public final class LongSpan {
    public final long end;
    public final long start;

    public LongSpan(long j, long j2) {
        this.start = j;
        this.end = j2;
    }
}
