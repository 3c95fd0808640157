package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflected members accessible, using an implementation chosen by the Java version.
 */
public abstract class ReflectionAccessor {

    /** An instance appropriate to the current Java version. */
    public static final ReflectionAccessor IMPL = (JavaVersionInfo.majorVersion < 9)
            ? new ReflectionAccessor2()
            : new Java9ReflectionAccessor();

    public abstract void makeAccessible(AccessibleObject object);
}
