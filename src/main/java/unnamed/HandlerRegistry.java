/*
 * Looks up schema info by class and reports whether a handler exists.
 */
package unnamed;

public interface HandlerRegistry {
    SchemaInfo findHandler(final Class klass);

    boolean hasHandler(final Class klass);
}
