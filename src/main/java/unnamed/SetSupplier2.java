/*
 * Each getCopy call asks the provider for its current set and wraps it in a new SetCopy.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier2 implements Supplier2 {
	public final ValueSupplier3 source;

	@Override
	public final Object getCopy() {
		Set set = ((SetUnionProvider) source).provide();
		return new SetCopy(set);
	}

	public SetSupplier2(SetUnionProvider albumMapProvider) {
		source = albumMapProvider;
	}
}
