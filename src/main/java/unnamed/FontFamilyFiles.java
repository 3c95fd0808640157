package unnamed;

public class FontFamilyFiles {
    public FontFamilyFiles(FontInfo[] a0) {
    }
}
