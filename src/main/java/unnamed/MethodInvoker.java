/*
 * Creates instances by reflection: newInstance first checks the requested type with
 * ArgumentResolver.checkInstantiable, then invokes the stored method on the stored target with the
 * type as its single argument.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvoker extends ArgumentResolver
{

    public final Method method;

    public final Object target;

    public MethodInvoker(final Method method, final Object self)
    {
        this.method = method;
        this.target = self;
    }

    @Override
    public Object newInstance(final Class type) throws IllegalAccessException, InvocationTargetException
    {
        ArgumentResolver.checkInstantiable(type);
        return method.invoke(target, type);
    }

}
