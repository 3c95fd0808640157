/*
 * Declares a single method that takes one object of any type.
 */
package unnamed;

public interface Destroyable {
    void destroyObject(Object item);
}
