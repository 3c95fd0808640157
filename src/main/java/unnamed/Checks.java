/*
 * Throws NullPointerException when the given value is null, otherwise does nothing.
 */
package unnamed;

public class Checks {
    public static void notNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
