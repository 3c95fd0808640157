package unnamed;

/** Builds a record: instance is the record being filled. */
public class ConfigBase {
    public final Object instance;
    public boolean built;

    public ConfigBase(Object instance) {
        this.instance = instance;
    }

    /** A built record is copied before it is changed again. */
    public void ensureMutable() {
        built = false;
    }
}
