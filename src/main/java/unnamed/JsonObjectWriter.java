/*
 * Serialises a value tree to JSON by recursing through add, which picks the JSON form from the
 * value's runtime type. Call finish after the last add so that buffered text reaches the Writer.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/** Writes an object as JSON: maps as objects, iterables as arrays, other values as text. */
public class JsonObjectWriter {
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object defaultEncoder;
    public final boolean ignoreNullValues;

    public JsonObjectWriter(Writer out, Map objectEncoders, Map valueEncoders, Object defaultEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.defaultEncoder = defaultEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public void add(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Object e : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // A null entry is dropped only when ignoreNullValues is set; otherwise its name is
                // written and the recursive call emits null. The check comes before name(), so a
                // skipped entry leaves no key without a value.
                if (entry.getValue() == null && ignoreNullValues) {
                    continue;
                }
                // Keys of any type become JSON names through String.valueOf: an Integer 5 gives
                // "5" and a null key gives "null".
                writer.name(String.valueOf(entry.getKey()));
                add(entry.getValue());
            }
            writer.endObject();
        } else if (value instanceof Iterable) {
            writer.beginArray();
            for (Object item : (Iterable) value) {
                add(item);
            }
            writer.endArray();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else {
            // Any other value, such as a Character or an enum, is written as its toString text in
            // quotes.
            writer.value(String.valueOf(value));
        }
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
