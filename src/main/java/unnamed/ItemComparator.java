/*
 * Sorts groups in ascending order of their stored position. Integer.compare avoids the overflow
 * that subtracting two positions could cause.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders groups by their stored position (kind 1).
 */
public final class ItemComparator implements Comparator<Category> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Category a, Category b) {
        return Integer.compare(a.position, b.position);
    }
}
