package unnamed;

public class Tl {
    public static Tl INVALID_PAYLOD;
}
