/*
 * An immutable pair of width and height; BANNER is the shared 320 by 50 instance.
 */
package unnamed;

/** A banner size in dp. */
public class AdSizeSpec {
    public static final AdSizeSpec BANNER = new AdSizeSpec(320, 50);

    public final int width;
    public final int height;

    public AdSizeSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
