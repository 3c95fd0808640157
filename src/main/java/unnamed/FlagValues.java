package unnamed;

/** Flag values of the logging client. */
public class FlagValues {
    public static final Flag LONG_VALUE = new Flag("long_value", 0L);
}
