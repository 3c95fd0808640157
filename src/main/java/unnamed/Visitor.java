/*
 * A single-method function mapping one object to another object.
 */
package unnamed;

public interface Visitor {
    Object apply(Object item);
}
