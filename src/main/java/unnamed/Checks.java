package unnamed;

public class Checks {
    public static void notNull(String a0) {
    }
}
