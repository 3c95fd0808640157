package unnamed;

/** A font family of font files. */
public class FontFamilyEntry {
    public FontFileEntry[] entries;
}
