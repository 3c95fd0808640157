package unnamed;

/**
 * Interface with one method that returns an untyped Object on each call.
 */
public interface ObjectSupplier {
    Object get();
}
