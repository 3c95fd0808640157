package unnamed;

/** Supplies one value on each get(). */
public interface Supplier2 extends ValueSupplier3 {
}
