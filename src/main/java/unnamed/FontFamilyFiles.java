package unnamed;

/** A font family given as font files. */
public class FontFamilyFiles extends FontFamilyResult {
    public final FontInfo[] entries;

    public FontFamilyFiles(FontInfo[] entries) {
        this.entries = entries;
    }
}
