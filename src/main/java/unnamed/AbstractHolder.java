/*
 * Abstract base that adds no members of its own to HolderBase.
 */
package unnamed;

public abstract class AbstractHolder extends HolderBase {
}
