/*
 * Makes a random identifier string from a UUID. The 16 UUID bytes go into a 17-byte buffer, and
 * the first byte is copied to the end and then rewritten with CLEAR_MASK and SET_BITS. The result
 * is encoded as URL-safe Base64 with no padding or wrapping and cut to 22 characters.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class UuidUtil {

    public static final byte SET_BITS = Byte.parseByte("", 2);

    public static final byte CLEAR_MASK = Byte.parseByte("", 2);

    public static String generateId() {
        UUID uuid = UUID.randomUUID();

        // The spare seventeenth byte keeps the first byte, so no UUID bits are lost when byte 0 is
        // rewritten.
        ByteBuffer buf = ByteBuffer.wrap(new byte[17]);
        buf.putLong(uuid.getMostSignificantBits());
        buf.putLong(uuid.getLeastSignificantBits());

        byte[] uuidBytes = buf.array();
        // Keep the original first byte at the end, then mask and set bits of the first byte
        uuidBytes[16] = uuidBytes[0];
        uuidBytes[0] = (byte) ((uuidBytes[16] & CLEAR_MASK) | SET_BITS);

        byte[] base64Bytes =
                Base64.encode(
                        uuidBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        String shaResultString = new String(base64Bytes, Charset.defaultCharset());
        // 17 bytes encode to 23 unpadded Base64 characters, so taking 22 drops the last character.
        String fid = shaResultString.substring(0, 22);
        return fid;
    }

}
