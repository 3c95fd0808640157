/*
 * Abstract Resources base class whose constructor passes null to the superclass; DEFAULT_VALUE is
 * fixed at zero.
 */
package unnamed;

import android.content.res.Resources;

public abstract class BaseResources extends Resources {
	protected BaseResources() {
		super(null);
	}

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
