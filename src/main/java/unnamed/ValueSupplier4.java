/*
 * Supplies the view of its ObjectHolder, fetched anew on every get call.
 */
package unnamed;

public final class ValueSupplier4 implements Supplier2
{

    public final ObjectHolder source;

    public ValueSupplier4(final ObjectHolder source)
    {
        this.source = source;
    }

    @Override
    public Object get()
    {
        return source.getView();
    }

}
