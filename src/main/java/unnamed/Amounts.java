/*
 * Static helpers that unbox, add or subtract and rebox numbers, build or join strings, and fill a
 * text view or spreadsheet cell with a string resource. Every helper that unboxes an argument
 * throws NullPointerException when that argument is null.
 */
package unnamed;

/**
 * Small static helpers for sums and strings.
 */
public final class Amounts {

    /**
     * Private so the class cannot be instantiated.
     */
    private Amounts() {
    }

    public static Integer add(Integer a, int b) {
        // Int arithmetic wraps on overflow: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
        return Integer.valueOf(a.intValue() + b);
    }

    public static Double add(Double a, double b) {
        return Double.valueOf(a.doubleValue() + b);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder toBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String appendAll(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static Double addAmount(Double a, Double b) {
        return Double.valueOf(a.doubleValue() + b.doubleValue());
    }

    /** A spreadsheet header cell gets the text of a string resource. */
    public static void setLabel(android.content.Context context, int resId, org.apache.poi.ss.usermodel.Cell cell) {
        cell.setCellValue(context.getString(resId));
    }

    public static Integer subtract(Integer a, int b) {
        // Wraps the same way below the range: Integer.MIN_VALUE minus 1 gives Integer.MAX_VALUE.
        return Integer.valueOf(a.intValue() - b);
    }

    /** The parts' text joined in order. */
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // append(Object) goes through String.valueOf, so a null part adds "null"; with no
            // parts the result is an empty string.
            builder.append(part);
        }
        return builder.toString();
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static void setTextFromResource(int resId, android.content.Context context, android.widget.TextView view) {
        view.setText(context.getString(resId));
    }
}
