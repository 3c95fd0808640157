package unnamed;

/** Checks enum numbers read from a message; every number is accepted. */
public class ProtoKeys {
    public static final ProtoKeys VERIFIER = new ProtoKeys();

    public boolean isInRange(int number) {
        return true;
    }
}
