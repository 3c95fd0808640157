/*
 * Keeps named properties in insertion order. A missing key reads as UNDEFINED, and has reports
 * only stored keys. The text form is always "[object Object]".
 */
package unnamed;

import java.util.LinkedHashMap;

/** A script object: named properties. */
public class ScriptObject extends ScriptValue {
    public final LinkedHashMap<String, ScriptValue> properties = new LinkedHashMap<>();

    public ScriptValue get(String key) {
        ScriptValue value = properties.get(key);
        return value != null ? value : UNDEFINED;
    }

    public boolean has(String key) {
        return properties.containsKey(key);
    }

    @Override
    public String stringValue() {
        return "[object Object]";
    }
}
