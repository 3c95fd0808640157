/*
 * Holds one int value, fixed at construction, as a WrappedValue.
 */
package unnamed;

public final class IntWrapper implements WrappedValue
{

    public final int value;

    public IntWrapper(final int value)
    {
        this.value = value;
    }

}
