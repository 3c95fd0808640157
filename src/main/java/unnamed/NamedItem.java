/*
 * An item subtype that carries a mutable name string and adds nothing else.
 */
package unnamed;

public class NamedItem extends ItemWrapper {
    public String name;
}
