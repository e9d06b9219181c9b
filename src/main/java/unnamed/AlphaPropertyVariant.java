/*
 * Final subclass of AlphaProperty that adds no members or behaviour.
 */
package unnamed;

public final class AlphaPropertyVariant extends AlphaProperty {
}
