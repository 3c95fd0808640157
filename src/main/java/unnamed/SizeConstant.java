/*
 * Pairs an int size with int flags, both fixed at construction.
 */
package unnamed;

public class SizeConstant {
    public final int size;
    public final int flags;

    public SizeConstant(int size, int flags) {
        this.size = size;
        this.flags = flags;
    }
}
