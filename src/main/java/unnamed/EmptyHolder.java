/*
 * A single EmptyComponent instance, shared as an interface constant and created once when the
 * interface is initialised.
 */
package unnamed;

public abstract interface EmptyHolder {
	public static final EmptyComponent EMPTY = new EmptyComponent();
}
