/*
 * A final, raw-typed ArrayList subclass that adds no members of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class RawArrayList extends ArrayList {
}
