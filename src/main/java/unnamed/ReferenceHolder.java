/*
 * Singleton holding an AtomicReference, alongside a shared empty ReferenceRegistry.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public static final ReferenceHolder INSTANCE = new ReferenceHolder();
    public static final ReferenceRegistry EMPTY_REGISTRY = new ReferenceRegistry();
    public final AtomicReference reference = new AtomicReference();
}
