/*
 * Describes a font family fetched from a font provider: the request to send, the fetch strategy,
 * the timeout in milliseconds and a system font family name.
 */
package unnamed;

import androidx.core.provider.FontRequest;

/** A font family that a font provider serves. */
public class ProviderFamily extends FontFamilyResult {
    public final FontRequest request;
    public final int fetchStrategy;
    public final int timeoutMillis;
    public final String systemFontFamilyName;

    public ProviderFamily(FontRequest request, int fetchStrategy, int timeoutMillis, String systemFontFamilyName) {
        this.request = request;
        this.fetchStrategy = fetchStrategy;
        this.timeoutMillis = timeoutMillis;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
