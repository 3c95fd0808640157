/*
 * Converts objects to and from JSON objects field by field, using a map from JSON name to
 * BoundField and a constructor that creates empty instances. Reading looks up each JSON name in
 * the map and sets the field by reflection using that field's adapter. Writing walks the map in
 * iteration order, which for the LinkedHashMap passed to the constructor is insertion order.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReflectiveTypeAdapter extends TypeAdapter {
  public final ObjectConstructor objectConstructor;
  public final Map boundFields;

  @Override
  public final Object read(JsonReader2 reader) throws MalformedURLException, UnknownHostException, JsonSyntaxException {
    if (reader.peek() == 9) {
      reader.nextNull();
      return null;
    }
    Object result = objectConstructor.construct();
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        String localName = reader.nextName();
        BoundField localField = (BoundField) boundFields.get(localName);
        // Unknown names and fields not marked deserialized have their values skipped, so extra
        // JSON keys do not fail the read.
        if (localField != null && localField.deserialized) {
          Object fieldValue = localField.typeAdapter.read(reader);
          // A null is stored only into fields not marked optional, so optional fields keep
          // whatever the constructed instance already held.
          if (fieldValue != null || !localField.optional) {
            localField.field.set(result, fieldValue);
          }
        } else {
          reader.skipValue();
        }
      }
    } catch (IllegalStateException e) {
      // Reader state errors become JsonParseWrapper, while reflective access failures become
      // AssertionError.
      throw new JsonParseWrapper(e);
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
    reader.endObject();
    return result;
  }

  @Override
  public final void write(JsonWriter2 writer, Object value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    try {
      Iterator iterator = boundFields.values().iterator();
      while (iterator.hasNext()) {
        BoundField boundField = (BoundField) iterator.next();
        boolean serialized = boundField.serialized;
        Field field = boundField.field;
        // A field whose value is the object itself is left out, which prevents direct
        // self-reference from recursing; the field is read a second time below.
        boolean writeField = serialized && field.get(value) != value;
        if (writeField) {
          writer.name(boundField.name);
          Object fieldValue = field.get(value);
          // Without an explicit adapter, the field's adapter is wrapped in a
          // TypeAdapterRuntimeWrapper built from the excluder and the declared field type.
          TypeAdapter typeAdapter = boundField.explicitAdapter ? boundField.typeAdapter
              : new TypeAdapterRuntimeWrapper(boundField.excluder, boundField.typeAdapter,
                  boundField.fieldTypeToken.type);
          typeAdapter.write(writer, fieldValue);
        }
      }
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
    writer.endObject();
    
  }

  public ReflectiveTypeAdapter(ObjectConstructor objectConstructor,
      LinkedHashMap boundFields) {
    super();
    this.objectConstructor = objectConstructor;
    this.boundFields = boundFields;
  }
}
