package unnamed;

public class Fy {
    public Fy(long a0, String a1, Tl a2) {
    }
}
