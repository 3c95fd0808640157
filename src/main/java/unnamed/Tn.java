/*
 * Concatenates a, b and c in that order. A null argument becomes the text "null".
 */
package unnamed;

public class Tn {
    public static String r(String a, String b, String c) {
        return a + b + c;
    }
}
