/*
 * Abstract subclass of AbstractWidget that adds no members of its own.
 */
package unnamed;

public abstract class ViewHolderBase extends AbstractWidget {
}
