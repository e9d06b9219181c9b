/*
 * Random-access list whose reverseAt returns another list of this type.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SortedRandomList extends List, RandomAccess {
    SortedRandomList reverseAt(int index);
}
