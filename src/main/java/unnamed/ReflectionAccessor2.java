/*
 * Makes any reflective member accessible by calling setAccessible(true) unconditionally.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class ReflectionAccessor2 extends ReflectionAccessorBase {

  @Override public final void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
