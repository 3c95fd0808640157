package unnamed;

/** A flag with a boolean value. */
public class BooleanFlag extends Flag {
    public BooleanFlag(String name, boolean defaultValue) {
        super(name, defaultValue);
    }
}
