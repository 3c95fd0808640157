// Stand-in for Play Billing (not served here): the library's shared results.
package unnamed;

public final class kJ {
    /** Feature not supported. */
    public static final Lx b = new Lx(-2);
    /** Developer error, e.g. no purchase token. */
    public static final Lx h = new Lx(5);
    /** Service disconnected. */
    public static final Lx k = new Lx(-1);
}
