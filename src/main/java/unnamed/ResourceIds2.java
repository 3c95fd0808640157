/*
 * Holds a single integer constant named layout.
 */
package unnamed;

public abstract class ResourceIds2 {
    public static final int layout = 2131296457;
}
