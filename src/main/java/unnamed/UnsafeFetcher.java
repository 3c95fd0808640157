/*
 * PrivilegedExceptionAction that finds the sun.misc.Unsafe instance by scanning Unsafe's declared
 * fields and returning the first value that is an Unsafe. The mode given at construction decides
 * the outcome when no field qualifies: mode 0 throws NoSuchFieldError, any other mode returns
 * null.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFetcher implements PrivilegedExceptionAction {
    public final int mode;

    public UnsafeFetcher(int i) {
        this.mode = i;
    }

    private static Unsafe getUnsafeByIteration() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            // get(null) reads each field as a static one; accessibility was forced just before.
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return Unsafe.class.cast(obj);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }

    private static Unsafe getUnsafeByIndex() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return Unsafe.class.cast(obj);
            }
        }
        return null;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        switch (this.mode) {
            case 0:
                return getUnsafeByIteration();
            default:
                return getUnsafeByIndex();
        }
    }
}
