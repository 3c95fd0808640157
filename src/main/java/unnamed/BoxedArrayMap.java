/*
 * Gathers string-keyed values into one map where every array is an object array. putBoxedArrays
 * accepts boxed scalars, strings and their arrays as they are, turns each primitive array into a
 * fresh boxed copy, and rejects every other type, so readers of values never meet a primitive
 * array.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BoxedArrayMap {
    /**
     * Keys are the source keys, and a later putBoxedArrays call with the same key overwrites the
     * earlier value.
     */
    public final HashMap values;

    /**
     * Both branches start values as an empty map, so kind has no effect on the stored data.
     */
    public BoxedArrayMap(final int kind) {
        if (kind != 1) {
            values = new HashMap<String, Object>();
            return;
        }
        values = new HashMap<String, Object>();
    }

    // Copies the entries of source, storing primitive arrays as boxed arrays.
    public final void putBoxedArrays(final HashMap source) {
        for (final Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) source.entrySet()) {
            final String key = entry.getKey();
            final Object value = entry.getValue();
            // Classes are compared exactly, so these values, including null and existing object
            // arrays, are stored by reference without copying; a value such as Object[] or Short
            // matches none of them and falls through to the exception.
            if (value == null || value.getClass() == Boolean.class
                    || value.getClass() == Byte.class || value.getClass() == Integer.class
                    || value.getClass() == Long.class || value.getClass() == Float.class
                    || value.getClass() == Double.class || value.getClass() == String.class
                    || value.getClass() == Boolean[].class || value.getClass() == Byte[].class
                    || value.getClass() == Integer[].class || value.getClass() == Long[].class
                    || value.getClass() == Float[].class || value.getClass() == Double[].class
                    || value.getClass() == String[].class
                    ) {
                values.put(key, value);
            } else if (value.getClass() == boolean[].class) {
                final boolean[] orig = (boolean[]) value;
                final Boolean[] result = new Boolean[orig.length];
                // Each element is autoboxed into a new array of the same length, so
                // boolean[]{true,false} becomes Boolean[]{TRUE,FALSE} and later changes to the
                // source array are not seen here.
                for (int i = 0; i < result.length; ++i) {
                    result[i] = orig[i];
                }
                values.put(key, result);
            } else if (value.getClass() == byte[].class) {
                final byte[] orig = (byte[]) value;
                final Byte[] result = new Byte[orig.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = orig[i];
                }
                values.put(key, result);
            } else if (value.getClass() == int[].class) {
                final int[] orig = (int[]) value;
                final Integer[] result = new Integer[orig.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = orig[i];
                }
                values.put(key, result);
            } else if (value.getClass() == long[].class) {
                final long[] orig = (long[]) value;
                final Long[] result = new Long[orig.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = orig[i];
                }
                values.put(key, result);
            } else if (value.getClass() == float[].class) {
                final float[] orig = (float[]) value;
                final Float[] result = new Float[orig.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = orig[i];
                }
                values.put(key, result);
            } else if (value.getClass() == double[].class) {
                final double[] orig = (double[]) value;
                final Double[] result = new Double[orig.length];
                for (int i = 0; i < result.length; ++i) {
                    result[i] = orig[i];
                }
                values.put(key, result);
            } else {
                // Types such as char[], short[] or a nested map end here; entries visited before
                // the bad one stay in values, and which ones those are follows the source map's
                // iteration order.
                throw new IllegalArgumentException(String.format("Key %s has invalid type %s", key, value.getClass()));
            }
        }
    }
}
