/*
 * Immutable colour given by its red, green and blue components.
 */
package unnamed;

/** One palette colour. */
public class PaletteColor {
    public final int red;
    public final int green;
    public final int blue;

    public PaletteColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
