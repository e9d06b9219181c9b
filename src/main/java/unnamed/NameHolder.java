/*
 * Immutable holder for a single string, fixed at construction.
 */
package unnamed;

public final class NameHolder {
    public final String value;

    public NameHolder(String value) {
        this.value = value;
    }
}
