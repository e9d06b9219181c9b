/*
 * Holds a key and the two values that collided on it, and builds an IllegalArgumentException
 * naming them, for example "Multiple entries with same key: a=1 and a=2".
 */
package unnamed;

public final class KeyValueConflict {
    public final Object firstValue;
    public final Object key;
    public final Object secondValue;

    public KeyValueConflict(Object k, Object firstValueInMap, Object secondValue) {
        this.key = k;
        this.firstValue = firstValueInMap;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException duplicateKeyException() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue);
    }
}
