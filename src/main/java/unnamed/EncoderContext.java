package unnamed;

import java.util.LinkedHashMap;

/** Collects the fields of the object being encoded, in order. */
public class EncoderContext {
    public final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    public EncoderContext add(FieldName name, Object value) {
        fields.put(name.name, value);
        return this;
    }
}
