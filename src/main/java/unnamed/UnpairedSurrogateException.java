package unnamed;

/**
 * Exception whose message gives the index of an unpaired surrogate and a second number.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException
{
    public UnpairedSurrogateException(final int i, final int i2) {
        super(Amounts.join("Unpaired surrogate at index ", i, " of ", i2));
    }
}
