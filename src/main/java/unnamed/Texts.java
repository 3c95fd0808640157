package unnamed;

public class Texts {
    public static Object join(String a0, String a1, String a2) {
        return null;
    }
}
