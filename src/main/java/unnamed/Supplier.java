/*
 * Interface for a single no-argument get method that returns an Object.
 */
package unnamed;

public interface Supplier {
    Object get();
}
