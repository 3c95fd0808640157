/*
 * Declares one method that returns a Constructor and passes its reflection exceptions up to
 * callers.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface Closeable2 {
    Constructor loadFlacConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
