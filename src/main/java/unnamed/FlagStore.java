package unnamed;

import java.util.HashMap;

/** Flag values: a set value, else the flag's default. */
public class FlagStore {
    private final HashMap<String, Object> values = new HashMap<>();

    public Object get(Flag flag) {
        Object value = values.get(flag.name);
        return value != null ? value : flag.defaultValue;
    }

    public void set(Flag flag, Object value) {
        values.put(flag.name, value);
    }
}
