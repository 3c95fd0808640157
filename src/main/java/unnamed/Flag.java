package unnamed;

/** A named runtime flag with its default value. */
public class Flag {
    public final String name;
    public final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The flag's current value in the registry. */
    public Object value() {
        return FlagRegistry.INSTANCE.store.get(this);
    }

    public Object get() {
        return value();
    }
}
