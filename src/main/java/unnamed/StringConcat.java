/*
 * Joins three strings with +; a null part appears as "null".
 */
package unnamed;

public class StringConcat {
    public static String of(String a, String b, String c) {
        return a + b + c;
    }
}
