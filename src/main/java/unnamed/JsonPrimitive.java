/*
 * Wraps a single JSON scalar. Every constructor goes through setValue, which turns a Character
 * into a one-character String and rejects anything that is not a Number, String or one of the
 * types in NUMBER_TYPES. getAsNumber parses a stored String lazily, and getAsString formats
 * numbers and booleans. equals compares integral numbers as longs, other numbers as doubles with
 * NaN equal to NaN, and anything else by the value's own equals; hashCode uses the long for
 * integral values, the double's bits for other numbers and the value's hash otherwise.
 */
package unnamed;

import java.math.BigInteger;

/**
 * A JSON primitive value: a string, a number or a boolean.
 */
public final class JsonPrimitive
extends JsonElement {
    /**
     * Also lists the boolean and char types; setValue accepts any value whose class is assignable
     * to one of these entries.
     */
    public static final  Class[] NUMBER_TYPES =  {
        Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE, Double.TYPE, Byte.TYPE, Boolean.TYPE, Character.TYPE,
        Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class,
    };

    public Object value;

    public JsonPrimitive(Boolean value) {
        setValue(value);
    }

    /*
     * Numbers and booleans are converted to their string form; strings are returned as they are.
     */
    public final String getAsString() {
        Object v = this.value;
        return v instanceof Number
               ? getAsNumber().toString()
               : v instanceof Boolean
               ? ((Boolean)v).toString()
               : (String)v;
    }

    public final void setValue(Object primitive) {
        if (primitive instanceof Character) {

            char c =  ((Character)primitive).charValue();
            // Characters are kept as strings, so 'a' is stored as "a" and compares and hashes as
            // that string.
            primitive = String.valueOf(c);
        } else  {
            boolean isPrimitive = primitive instanceof Number || primitive instanceof String;
            if (!isPrimitive) {
                // A null argument fails here with a NullPointerException, since it is neither a
                // Number nor a String.
                Class<?> primitiveClass = primitive.getClass();
                for (Class<?> typeClass : NUMBER_TYPES) {
                    if (typeClass.isAssignableFrom(primitiveClass)) {
                        isPrimitive = true; break;
                    }
                }
            }

            // Only numbers, strings, booleans, characters and their primitive types are accepted.
            ArgumentChecks.checkArgument(isPrimitive);
        }
        this.value    =  primitive;
    }

    public JsonPrimitive(Number value) {
        setValue(value);
    }

    public JsonPrimitive(String value) {
        setValue(value);
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count; Float, Double and any String, even
     * "42", are not integral.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        Object v = primitive.value;
        boolean isIntegral = false;
        if (v instanceof Number)  {
            Number num  = (Number)v;
            isIntegral =
                (num instanceof BigInteger)
                || (num instanceof Long)
                || (num instanceof Integer)
                || (num instanceof Short)
                || (num instanceof Byte);
        }
        return isIntegral;
    }

    /**
     * Convenience method to get this element as a {@link Number}.
     *
     * @return get this element as a {@link  Number}.
     */
    public final Number getAsNumber() {
        // A stored String gets a new LazyNumber on each call; a stored Number is returned as is.
        return value instanceof String ? new LazyNumber((String) value) : (Number) value;

    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            // Same instance
            return true;
        }
        if (obj == null) {        return false     ;}
        Class<?> cls = obj.getClass();
        if (JsonPrimitive.class !=  cls)  {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive)obj;
        if (value == null)  {
            return other.value ==  null;
        }
        // Integer 5 and Long 5 are both integral, so they compare as longs and are equal.
        if (isIntegral(this) && isIntegral(other)) {
            return getAsNumber().longValue()      == other.getAsNumber().longValue();
        }
        // Integer 1 and Double 1.0 are not both integral, so both become 1.0 and are equal; the
        // NaN check is needed because NaN == NaN is false.
        if (value instanceof Number && other.value instanceof Number) {
            double thisAsDouble =    getAsNumber().doubleValue();

            double otherAsDouble =   other.getAsNumber().doubleValue();

            return thisAsDouble == otherAsDouble || (Double.isNaN(thisAsDouble) && Double.isNaN(otherAsDouble));
        }
        // Strings and Booleans compare by their own equals, so the String "1" and the Integer 1
        // are unequal.
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        if (value == null)  {
            return 31;
        }
        long l;
        if (isIntegral(this))   {
            l =    getAsNumber().longValue();

        } else  {
            if (value instanceof Number) {
                l =  Double.doubleToLongBits(getAsNumber().doubleValue());
            } else  {
                return value.hashCode();
            }
        }
        // Folds the 64-bit value into 32 bits by XOR-ing its high and low halves.
        return (int) (l ^ (l >>> 32));
    }
}
