package unnamed;

public class StringConcat {
    public static String of(String a0, String a1, String a2) {
        return null;
    }
}
