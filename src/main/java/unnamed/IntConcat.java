/*
 * Joins the text and the number's decimal form, so ("id", 7) gives "id7".
 */
package unnamed;

public class IntConcat {
    public static String of(String text, int number) {
        return text + number;
    }
}
