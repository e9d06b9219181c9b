/*
 * Single-method predicate deciding whether an arbitrary object passes a test.
 */
package unnamed;

public interface ObjectFilter {

    boolean test(Object source);
}
