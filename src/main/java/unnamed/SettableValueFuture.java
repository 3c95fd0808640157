/*
 * FutureNode that carries a value, renders it as text and can drop it; set and setException simply
 * expose the superclass versions.
 */
package unnamed;

public final class SettableValueFuture extends FutureNode {

    public Object value;

    public SettableValueFuture(Object v) {
        this.value = v;
    }

    @Override
    public final String getValueString() {
        Object v = this.value;
        // A null value renders as an empty string.
        if (v == null) {
            return "";
        }
        return v.toString();
    }

    @Override
    public final void clearValue() {
        this.value = null;
    }

    @Override
    public final boolean set(Object v) {
        return super.set(v);
    }

    @Override
    public final boolean setException(Throwable th) {
        return super.setException(th);
    }
}
