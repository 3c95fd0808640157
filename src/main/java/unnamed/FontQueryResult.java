package unnamed;

/** The answer of a font provider: a status code and the fonts found. */
public class FontQueryResult {
    public final int statusCode;
    public final FontFileInfo[] fonts;
    public final int kind;

    public FontQueryResult(int statusCode, FontFileInfo[] fonts, int kind) {
        this.statusCode = statusCode;
        this.fonts = fonts;
        this.kind = kind;
    }
}
