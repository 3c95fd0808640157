package unnamed;

public class StringUtils {
    /** The sum, with a null amount counting as nothing. */
    public static Double add(Double amount, double total) {
        return amount == null ? total : amount + total;
    }

    public static Integer plus(Integer value, int delta) {
        return value == null ? delta : value + delta;
    }
}
