/*
 * Every call to set throws NullPointerException, whatever the arguments.
 */
package unnamed;

public final class UnsupportedCallback implements IndexedSetter {
    @Override
    public final void set(int i, Object obj) {
        throw null;
    }
}
