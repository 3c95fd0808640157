/*
 * Resolves a class by running the base validate check and then calling a stored static method with
 * the class and a fixed index.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveMethodInvoker extends ArgumentResolver {
    public final Method method;
    public final int paramIndex;

    @Override
    public final Object resolve(Class cls) throws IllegalAccessException, InvocationTargetException {
        validate(cls);
        // A null receiver means the method must be static and accept a Class and an int or
        // Integer. Exceptions thrown inside it arrive wrapped in InvocationTargetException.
        return this.method.invoke(null, cls, Integer.valueOf(this.paramIndex));
    }

    public ReflectiveMethodInvoker(int i, Method method) {
        this.method = method;
        this.paramIndex = i;
    }
}
