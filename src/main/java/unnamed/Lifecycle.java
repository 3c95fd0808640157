/*
 * A single-method contract that maps a key and a prefix to a string.
 */
package unnamed;

public interface Lifecycle {
    String transform(String key, String prefix);
}
