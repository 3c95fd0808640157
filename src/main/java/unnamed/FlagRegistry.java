/*
 * A single process-wide registry: both static names point to one instance, and both field names to
 * one store.
 */
package unnamed;

/** The process's flag values. */
public class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public static final FlagRegistry INSTANCE = instance;

    public final FlagStore flags = new FlagStore();
    public final FlagStore store = flags;
}
