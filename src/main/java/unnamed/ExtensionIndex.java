package unnamed;

import java.util.Collections;

/**
 * Holds the shared extension lookup instance.
 */
public final class ExtensionIndex {
    /**
     * Shared empty instance.
     */
    public static final ExtensionIndex EMPTY_INSTANCE = new ExtensionIndex();

    public static volatile ExtensionIndex instance;

    /**
     * Returns the shared instance, loading it on first use.
     */
    public static ExtensionIndex getInstance() {
        ExtensionIndex existingInstance = ExtensionIndex.instance;
        if (existingInstance != null) {
            return existingInstance;
        }
        synchronized (ExtensionIndex.class) {
            existingInstance = ExtensionIndex.instance;
            if (existingInstance != null) {
                return existingInstance;
            }
            return ExtensionIndex.instance = ExtensionIndexLoader.load();
        }
    }

    public ExtensionIndex() {
        Collections.emptyMap();
    }
}
