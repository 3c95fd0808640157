/*
 * Holds one shared constant, the boxed false value, for static reference.
 */
package unnamed;

public abstract class BooleanConstants {
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
}
