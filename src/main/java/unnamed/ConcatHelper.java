package unnamed;

public class ConcatHelper {
    public static Object joinNumber(String a0, int a1, String a2) {
        return null;
    }
}
