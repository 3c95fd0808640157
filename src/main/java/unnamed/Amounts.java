package unnamed;

/**
 * Small static helpers for sums and strings (null-safe adds, string joins).
 */
public final class Amounts {

    private Amounts() {
    }

    public static Integer add(Integer a, int b) {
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
}
