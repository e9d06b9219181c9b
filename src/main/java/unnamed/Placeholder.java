/*
 * Empty subclass of SavedStateBase that adds no state or behaviour.
 */
package unnamed;

public final class Placeholder extends SavedStateBase {
}
