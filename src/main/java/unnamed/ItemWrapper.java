package unnamed;

/** An item that SortComparator2 kind 0 orders; NamedItem is the kind it compares by name. */
public class ItemWrapper {
}
