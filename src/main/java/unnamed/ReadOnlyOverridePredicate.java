/*
 * Predicate that matches only NoteOverride.OVERRIDE_READ_ONLY, by reference. Other values and null
 * give false.
 */
package unnamed;

import java.util.function.Predicate;

public final class ReadOnlyOverridePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return (NoteOverride) obj == NoteOverride.OVERRIDE_READ_ONLY;
    }
}
