/*
 * Append-only store for int-keyed ints, floats, booleans and strings, each kept as a key array, a
 * value array and a count of slots used. Each add method writes the pair at index count and then
 * bumps count, so entries stay in insertion order and a repeated key is kept as a separate entry.
 */
package unnamed;

import java.util.Arrays;

/* Key/value pairs kept in parallel arrays that double in size when full. */
public final class ParallelArrayStore {
    public int[] intKeys;
    public int[] intValues;
    public int intCount;
    public int[] floatKeys;
    public float[] floatValues;
    public int floatCount;
    public int[] stringIndices;
    public String[] stringValues;
    public int stringCount;
    public int[] boolKeys;
    public boolean[] boolValues;
    public int boolCount;

    /**
     * When count reaches the key array's length, both arrays are copied to twice their length
     * before the write; for example length 4 with count 4 grows to 8, the pair lands at index 4
     * and count becomes 5. The arrays must already exist with length at least 1, since a zero
     * length doubles to zero and the write then throws ArrayIndexOutOfBoundsException.
     */
    public final void addFloat(int key, float value) {
        int[] keys;
        float[] values;
        if (floatCount >= floatKeys.length) {
            keys = floatKeys;
            floatKeys = Arrays.copyOf(keys, keys.length * 2);
            values = floatValues;
            floatValues = Arrays.copyOf(values, values.length * 2);
        }
        keys = floatKeys;
        int index = floatCount;
        keys[index] = key;
        values = floatValues;
        floatCount = index + 1;
        values[index] = value;
    }

    public final void addInt(int key, int value) {
        int[] keys;
        int[] values;
        if (intCount >= intKeys.length) {
            keys = intKeys;
            intKeys = Arrays.copyOf(keys, keys.length * 2);
            values = intValues;
            intValues = Arrays.copyOf(values, values.length * 2);
        }
        keys = intKeys;
        int index = intCount;
        keys[index] = key;
        values = intValues;
        intCount = index + 1;
        values[index] = value;
    }

    public final void addBool(int key, boolean value) {
        int[] keys;
        boolean[] values;
        if (boolCount >= boolKeys.length) {
            keys = boolKeys;
            boolKeys = Arrays.copyOf(keys, keys.length * 2);
            values = boolValues;
            boolValues = Arrays.copyOf(values, values.length * 2);
        }
        keys = boolKeys;
        int index = boolCount;
        keys[index] = key;
        values = boolValues;
        boolCount = index + 1;
        values[index] = value;
    }

    /**
     * Unlike the other add methods, the value comes first and the key second.
     */
    public final void addString(String value, int key) {
        int[] keys;
        String[] values;
        if (stringCount >= stringIndices.length) {
            keys = stringIndices;
            stringIndices = Arrays.copyOf(keys, keys.length * 2);
            values = stringValues;
            stringValues = Arrays.copyOf(values, values.length * 2);
        }
        keys = stringIndices;
        int index = stringCount;
        keys[index] = key;
        values = stringValues;
        stringCount = index + 1;
        values[index] = value;
    }
}
