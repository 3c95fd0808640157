/*
 * Three content kinds whose toString gives a lowercase label, so HTML prints html.
 */
package unnamed;

public enum ContentType
{
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String value;

    ContentType(String paramString1) {
        value = paramString1;
    }

    @Override
    public final String toString() {
        return value;
    }
}
