/*
 * An abstract base that gives subclasses one protected int field, cachedSize.
 */
package unnamed;

public abstract class SizedMessageBase {
  protected int cachedSize;
}
