/*
 * A concrete BaseWrapper whose only constructor stores a LoaderSource as the holder.
 */
package unnamed;

public final class SimpleBaseWrapper extends BaseWrapper {
    public SimpleBaseWrapper(LoaderSource source) {
        super(source);
    }
}
