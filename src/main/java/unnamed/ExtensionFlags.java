/*
 * Immutable value wrapping a copied list of FieldEntry items, with equality and hashing delegated
 * to that list. hasEntryOfType scans the list for an entry whose group type matches and that has
 * at least one flag set. EMPTY wraps the empty regular list source.
 */
package unnamed;

public final class ExtensionFlags {
    public static final ExtensionFlags EMPTY;
    public final ListSource entries;

    static {
        ListSourceIterator emptyIterator = ListSource.EMPTY_ITERATOR;
        EMPTY = new ExtensionFlags(RegularListSource.EMPTY);
        Integer.toString(0, 36);
    }

    public ExtensionFlags(RegularListSource source) {
        this.entries = ListSource.copyOf(source);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so equality holds only between
        // ExtensionFlags objects whose entry lists are equal.
        if (obj == null || ExtensionFlags.class != obj.getClass()) {
            return false;
        }
        ExtensionFlags other = (ExtensionFlags) obj;
        return this.entries.equals(other.entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }

    /**
     * Linear scan that returns true at the first match and false after the last entry, so an empty
     * list gives false. For example, an entry of the requested type with flags [false, false] is
     * skipped.
     */
    public final boolean hasEntryOfType(int id) {
        int i = 0;
        while (true) {
            ListSource listSource = this.entries;
            if (i < listSource.size()) {
                FieldEntry entry = (FieldEntry) listSource.get(i);
                // An entry counts only if at least one of its flags is set
                boolean anySet = false;
                for (boolean flag : entry.flags) {
                    if (flag) {
                        anySet = true;
                        break;
                    }
                }
                if (anySet && entry.group.type == id) {
                    return true;
                }
                i++;
            } else {
                return false;
            }
        }
    }
}
