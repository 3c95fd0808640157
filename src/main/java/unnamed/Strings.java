package unnamed;

import java.util.logging.Logger;

/**
 * Static utility methods pertaining to String instances.
 */
public abstract class Strings {

    public static final int ZERO = 0;

    static {
        // obtains the logger for this class
        Logger.getLogger(Strings.class.getName());
    }

    /**
     * Returns {@code true} if the given string is null or is the empty string.
     *
     * @param string a string reference to check
     * @return {@code true} if the string is null or is the empty string
     */
    public static boolean isNullOrEmpty(String string) {
        // Only null or a length of zero counts; a string of spaces returns false.
        return string == null || string.isEmpty();
    }

    /** The parts joined without separator. */
    public static String join(String first, String second) {
        return first + second;
    }
}
