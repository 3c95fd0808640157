package unnamed;

/** Continuations of the crash log store. */
public class Utf8Codec {
    /** Hands on nothing. */
    public static final Object NO_OP = new Object();
}
