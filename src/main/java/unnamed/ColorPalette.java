package unnamed;

public class ColorPalette {
    public boolean entries;
}
