/*
 * Decodes length bytes from offset as UTF-8; malformed sequences become replacement characters.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class Utf8Decoder {
    public static String decode(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }
}
