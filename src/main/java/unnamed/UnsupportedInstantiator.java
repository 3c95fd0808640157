/*
 * An instantiator that refuses every allocation: allocate always throws
 * UnsupportedOperationException naming the requested class. The nine static instances behave the
 * same, but they are separate objects, so identity comparison tells them apart.
 */
package unnamed;

public final class UnsupportedInstantiator extends ArgumentResolver implements Reporter {
    public static final UnsupportedInstantiator DEFAULT_FIRST = new UnsupportedInstantiator();
    public static final UnsupportedInstantiator DEFAULT_SECOND = new UnsupportedInstantiator();
    public static final UnsupportedInstantiator DEFAULT_THIRD = new UnsupportedInstantiator();
    public static final UnsupportedInstantiator DEFAULT_FOURTH = new UnsupportedInstantiator();
    public static final UnsupportedInstantiator DEFAULT_FIFTH = new UnsupportedInstantiator();
    public static final UnsupportedInstantiator DEFAULT_SIXTH = new UnsupportedInstantiator();
    public static final UnsupportedInstantiator DEFAULT_SEVENTH = new UnsupportedInstantiator();
    public static final UnsupportedInstantiator DEFAULT_EIGHTH = new UnsupportedInstantiator();
    public static final UnsupportedInstantiator DEFAULT_NINTH = new UnsupportedInstantiator();

    @Override
    public Object allocate(Class clazz) {
        throw new UnsupportedOperationException("Cannot allocate " + clazz);
    }
}
