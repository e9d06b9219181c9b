/*
 * Marks ArrayListBase subclasses as RandomAccess, passing false to the base constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class BaseRandomAccessList extends ArrayListBase implements RandomAccess {
	protected BaseRandomAccessList() {
		super(false);
	}
}
