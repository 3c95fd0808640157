package unnamed;

public class AbstractWidget {
    public static boolean isAtLeastO() {
        return false;
    }
}
