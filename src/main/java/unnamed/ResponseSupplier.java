/*
 * On each get() call, returns the ResponseHolder's current value cast to ResponseBody.
 */
package unnamed;

public final class ResponseSupplier implements Supplier2 {
    public final ResponseHolder a;

    @Override
    public final Object get() {
        return (ResponseBody)this.a.value;
    }

    public ResponseSupplier(ResponseHolder a) {
        this.a = a;
    }
}
