/*
 * Abstract mutable list type tagged RandomAccess and PrimitiveBackedList, adding no members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends BaseMutableList implements RandomAccess, PrimitiveBackedList {
}
