package unnamed;

/**
 * Callback that receives two strings in a single accept call.
 */
public interface StringPairCallback2
{
    void accept(final String p0, final String p1);
}
