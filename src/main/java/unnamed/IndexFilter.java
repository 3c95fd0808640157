/*
 * Predicate on an integer index, with a single test method.
 */
package unnamed;

public interface IndexFilter {
    boolean test(int index);
}
