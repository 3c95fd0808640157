package unnamed;

public class FlagValues {
    public static Object LONG_VALUE;
}
