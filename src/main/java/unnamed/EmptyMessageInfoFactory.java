/*
 * Registry that reports no handler for any type; findHandler always throws, so callers must check
 * hasHandler first.
 */
package unnamed;

public final class EmptyMessageInfoFactory implements HandlerRegistry {
    public EmptyMessageInfoFactory() {
    }

    @Override
    public final boolean hasHandler(Class<?> messageType) {
        return false;
    }

    @Override
    public final SchemaInfo findHandler(Class<?> messageType) {
        throw new IllegalStateException("This should never be called.");
    }
}
