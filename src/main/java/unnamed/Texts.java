/*
 * Concatenates a, b and c in order. Java concatenation writes any null argument as "null".
 */
package unnamed;

public class Texts {
    public static String join(String a, String b, String c) {
        return a + b + c;
    }
}
