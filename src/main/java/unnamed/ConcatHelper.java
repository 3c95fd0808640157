/*
 * Joins prefix, number and suffix into one string; ("id", 7, "x") gives "id7x".
 */
package unnamed;

public class ConcatHelper {
    public static String joinNumber(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }
}
