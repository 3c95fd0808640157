package unnamed;

public class StringUtils {
    public static Object add(Double a0, double a1) {
        return null;
    }

    public static Object plus(Integer a0, int a1) {
        return null;
    }
}
