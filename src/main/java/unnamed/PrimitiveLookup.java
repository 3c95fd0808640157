/*
 * Resolves an object from a string key and may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveLookup {

    Object lookup(String key) throws GeneralSecurityException;
}
