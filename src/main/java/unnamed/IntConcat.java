package unnamed;

public class IntConcat {
    public static String of(String a0, int a1) {
        return null;
    }
}
