/*
 * Supplies one Object on demand through get(), which takes no arguments.
 */
package unnamed;

public interface ResultMapper {
    Object get();
}
