/*
 * Abstract subclass of AbstractWidget that declares no members of its own.
 */
package unnamed;

public abstract class AbstractCheckable extends AbstractWidget {
}
