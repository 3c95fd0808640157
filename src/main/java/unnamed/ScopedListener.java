/*
 * Marker interface that extends Listener2 and declares no members of its own.
 */
package unnamed;

public interface ScopedListener extends Listener2 {
}
