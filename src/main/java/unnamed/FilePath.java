package unnamed;

import java.io.File;

/**
 * An object used to defines the location of a file on the file system. File paths are
 * hierarchical, consisting of a number of string components in a fixed order.
 */
public final class FilePath {
    public static final org.apache.logging.log4j.Logger LOGGER = org.apache.logging.log4j.LogManager.getLogger(FilePath.class);

    /**
     * The string components which make up this file path. Top-level components appear earlier in the
     * array.
     */
    public final String[] components;
    /**
     * Cached hash-code for the file path.
     */
    public int cachedHash = 0;

    /**
     * Creates an empty FilePath
     */
    public FilePath() {
        this.components = new String[0];
    }

    /**
     * Converts this file path into a string.
     */
    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        int len = components.length;
        buf.append(File.separatorChar);
        for (int i = 0; i < len; ++i) {
            buf.append(components[i]);
            if (i < len - 1) {
                buf.append(File.separatorChar);
            }
        }
        return buf.toString();
    }

    /**
     * Whether this file path is equal to another path. The comparison is done by value.
     *
     * @param other another file path
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null || other.getClass() != FilePath.class) {
            return false;
        }
        if (this == other) {
            return true;
        }
        FilePath otherPath = (FilePath) other;
        if (otherPath.components.length != this.components.length) {
            return false;
        }
        for (int i = 0; i < this.components.length; ++i) {
            if (!otherPath.components[i].equals(this.components[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Computes a hash code for the file path.
     */
    @Override
    public final int hashCode() {
        if (cachedHash == 0) {
            for (int i = 0; i < components.length; ++i) {
                cachedHash += components[i].hashCode();
            }
        }
        return cachedHash;
    }

    public FilePath(FilePath prefixPath, String[] suffixPath) {
        components = new String[prefixPath.components.length + suffixPath.length];
        for (int i = 0; i < prefixPath.components.length; i++) {
            components[i] = prefixPath.components[i];
        }
        for (int i = 0; i < suffixPath.length; i++) {
            if (suffixPath[i] == null) {
                throw new IllegalArgumentException("components cannot contain null");
            }
            if (suffixPath[i].length() == 0) {
                // Empty components are accepted as they are
                prefixPath.toString();
                LOGGER.getClass();
            }
            components[i + prefixPath.components.length] = suffixPath[i];
        }
    }
}
