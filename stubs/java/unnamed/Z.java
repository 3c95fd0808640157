package unnamed;

// Stand-in for Play Billing (not served here): acknowledge / consume parameters; w is the purchase token.
public final class Z {
    public String w;
}
