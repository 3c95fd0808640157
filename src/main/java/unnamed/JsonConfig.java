package unnamed;

import java.util.HashMap;

/** The JSON encoders by class, and how null values are handled. */
public class JsonConfig implements Registry {
    public final HashMap<Class, Object> objectEncoders = new HashMap<>();
    public final HashMap<Class, Object> valueEncoders = new HashMap<>();
    public Object defaultEncoder;
    public boolean ignoreNullValues;

    @Override
    public void registerEncoder(Class type, Object encoder) {
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
    }
}
