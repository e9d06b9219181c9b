/*
 * Abstract random-access list base that passes false to the ArrayListBase constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeList extends ArrayListBase implements RandomAccess {
  protected FixedSizeList() {
    super(false);
  }
}
