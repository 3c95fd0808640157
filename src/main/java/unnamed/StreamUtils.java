/*
 * Reads from an InputStream until a buffer is full or the stream ends, and rethrows any
 * IOException as unchecked.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class StreamUtils
{
    static {
        org.apache.logging.log4j.LogManager.getLogger(StreamUtils.class);
    }

    public static int readFully(InputStream paramInputStream, byte[] paramArrayOfByte) {
        try {
            int i = paramArrayOfByte.length;
            int j = 0;

            while (true) {
                // Each read asks only for the space that is left. With a 10-byte buffer, reads of
                // 4 and then 6 bytes return 10, while a read of 4 followed by end of stream
                // returns 4.
                int k = paramInputStream.read(paramArrayOfByte, 0 + j, i - j);
                if (k < 0) {
                    // End of stream before anything was read
                    if (j == 0)
                        j = -1;
                    break;
                }

                j += k;
                if (j == i) {
                    break;
                }
            }

            return j;
        } catch (IOException e) {
            // rethrow always throws, so this return is never reached; it only lets the method
            // type-check.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
