/*
 * Exposes one static int constant, UNSET, set to zero.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class Constants {
    public static final int UNSET;

    static {
        UNSET = 0;
        Pattern.compile("");
    }
}
