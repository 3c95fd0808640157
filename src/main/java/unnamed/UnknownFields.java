package unnamed;

public class UnknownFields {
    public static UnknownFields create() {
        return null;
    }

    public void store(int a0, UnknownFields a1) {
    }

    public void store(int a0, int a1) {
    }

    public void store(int a0, Object a1) {
    }

    public void store(int a0, long a1) {
    }
}
