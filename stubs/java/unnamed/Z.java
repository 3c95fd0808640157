// Stand-in for Play Billing (not served here): acknowledge / consume parameters; w is the purchase token.
package unnamed;

public final class Z {
    public String w;
}
