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

    /** The crash log record built for an event, handed on as a task's result (CrashReporter). */
    public ConfigBase builder;

    public FontQueryResult(ConfigBase builder, int eventCode, int kind) {
        this(eventCode, null, kind);
        this.builder = builder;
    }
}
