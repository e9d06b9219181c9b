/*
 * Supplies EMPTY, an ImmutableListWrapper around an unmodifiable empty list; the 32-element size
 * check always passes for size 0. The constructor only passes its argument to
 * DrawableLoader.checkNotNull and keeps nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    public static final ImmutableListWrapper EMPTY;

    static {
        List emptyList = Collections.emptyList();
        ImmutableListWrapper empty = null;
        if (emptyList.size() <= 32) {
            empty = new ImmutableListWrapper(Collections.unmodifiableList(emptyList));
        } else {
            Logger2.fail("Invalid size");
        }
        EMPTY = empty;
    }

    public EmptyLists(ImmutableListWrapper immutableListWrapper) {
        DrawableLoader.checkNotNull(immutableListWrapper, "parent");
    }
}
