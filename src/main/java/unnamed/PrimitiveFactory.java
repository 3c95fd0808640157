/*
 * Single-method factory that builds an object from a FragmentHostBase and may throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Object createPrimitive(FragmentHostBase fragmentHostBase) throws GeneralSecurityException;
}
