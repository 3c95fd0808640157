/*
 * Fields of one MediaCodec buffer: its index, size, presentation time in microseconds, flags and
 * crypto info.
 */
package unnamed;

import android.media.MediaCodec;

public class PendingBuffer {
    public MediaCodec.CryptoInfo cryptoInfo;

    public int flags;

    public int index;

    public int size;

    public long presentationTimeUs;
}
