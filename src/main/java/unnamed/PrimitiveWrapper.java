package unnamed;

import java.security.GeneralSecurityException;

/**
* Interface for a primitive wrapper.
*/
public interface PrimitiveWrapper{
	/** Returns a wrapped primitive. */
	Object wrap(PrimitiveSet primitiveSet) throws GeneralSecurityException;

	/** Returns the primitive class object for which this wrapper is used. */
	Class getInputPrimitiveClass();
    
	/** Returns the primitive class object for which this wrapper produces. */
	Class getPrimitiveClass();
}
