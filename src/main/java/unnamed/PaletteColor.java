package unnamed;

public class PaletteColor {
    public PaletteColor(byte a0, byte a1, byte a2) {
    }

    public PaletteColor(int a0, int a1, int a2) {
    }
}
