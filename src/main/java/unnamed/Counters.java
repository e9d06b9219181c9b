/*
 * Holds three mutable int counters that start at zero.
 */
package unnamed;

public final class Counters {

    public int firstValue;
    public int secondValue;
    public int thirdValue;

    public Counters() {
        firstValue = 0;
        secondValue = 0;
        thirdValue = 0;
    }

    /**
     * Ignores its argument; the fields keep Java's default of 0.
     */
    public Counters(int i) {
    }
}
