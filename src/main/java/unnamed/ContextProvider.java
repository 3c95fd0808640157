/*
 * Builds a fresh ContextBackedCache on each get() call, pairing the Context from the context
 * supplier with the executorSupplier found in the binding returned by the value source.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Supplier2 {
	public final ValueSupplier3 contextProvider;
	public final ValueSupplier3 settingsProvider;

	public ContextProvider(ContextSupplier contextSupplier, ValueSource valueSource) {
		this.contextProvider = contextSupplier;
		this.settingsProvider = valueSource;
	}

	@Override
	public final Object get() {
		ContextSupplier contextProvider = (ContextSupplier) this.contextProvider;
		Context context = contextProvider.getContext();
		ValueSource settingsProvider = (ValueSource) this.settingsProvider;
		AdConfig2 adConfig = settingsProvider.getBinding();
		// Nothing is cached here, so two get() calls yield two separate ContextBackedCache
		// objects.
		return new ContextBackedCache(context, adConfig.executorSupplier);
	}

}
