package unnamed;

public class cu {
    public static Object h(Iterable a0) {
        return null;
    }

    public void a() {
    }
}
