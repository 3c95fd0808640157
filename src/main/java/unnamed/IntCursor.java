/*
 * Mutable holder of four int counters, all zero at first except capacity, which starts at 32.
 */
package unnamed;

public final class IntCursor {
    public int start = 0, end = 0, count = 0, capacity = 32;
}
