/*
 * Collects written bytes into a chain of byte arrays: the active array fills until full, then is
 * appended whole to flushedBuffers and replaced by a larger one, and toByteString hands the
 * collected chunks to ByteString.z. flushedCount holds the bytes in finished chunks and count the
 * bytes used in the active array, so their sum is the total written. The public methods
 * synchronize on the instance, and flushBuffer is reached from those synchronized writes, so there
 * it runs under the same lock.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class ByteStringOutput extends OutputStream {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final ArrayList flushedBuffers;
    public byte[] buffer;
    public final int initialCapacity;
    public int flushedCount;
    public int count;

    public final String toString() {
        int size;
        Object[] args = new Object[2];
        args[0] = Integer.toHexString(System.identityHashCode(this));
        // The lock makes the two counters read as one consistent total.
        synchronized (this) {
            size = this.flushedCount + this.count;
        }
        args[1] = Integer.valueOf(size);
        return String.format("<ByteString.Output@%s size=%d>", args);
    }

    public ByteStringOutput() {
        this.initialCapacity = 128;
        this.flushedBuffers = new ArrayList();
        this.buffer = new byte[128];
    }

    public final synchronized void write(int b) {
        if (this.count == this.buffer.length) {
            flushBuffer(1);
        }
        this.buffer[this.count] = (byte) b;
        this.count++;
    }

    /**
     * When the data does not fit, the tail of the current array is filled first, then
     * flushBuffer(remaining) gets a new array of at least remaining bytes, so the second copy
     * always fits. Example: capacity 128, count 100, length 200: 28 bytes fill the array,
     * flushedCount becomes 128, the new array is max(128, max(172, 64)) = 172 long, and count ends
     * at 172.
     */
    public final synchronized void write(byte[] bytes, int offset, int length) {
        byte[] current = this.buffer;
        int capacity = current.length;
        int position = this.count;
        if (length <= capacity - position) {
            System.arraycopy(bytes, offset, current, position, length);
            this.count += length;
            return;
        }
        int copied = current.length - position;
        System.arraycopy(bytes, offset, current, position, copied);
        int remaining = length - copied;
        flushBuffer(remaining);
        System.arraycopy(bytes, offset + copied, this.buffer, 0, remaining);
        this.count = remaining;
    }

    public final synchronized ByteString toByteString() {
        // A partly filled array is copied down to exactly count bytes so the active array can keep
        // being reused, and an empty one adds no chunk. A full array is handed over as is and
        // replaced by EMPTY_BYTES, so the next write finds count equal to length and goes through
        // flushBuffer to get a fresh array.
        if (this.count < this.buffer.length) {
            int size = this.count;
            if (size > 0) {
                this.flushedBuffers.add(new ByteStringChunk(Arrays.copyOf(this.buffer, size)));
            }
        } else {
            this.flushedBuffers.add(new ByteStringChunk(this.buffer));
            this.buffer = EMPTY_BYTES;
        }
        this.flushedCount += this.count;
        this.count = 0;
        return ByteString.z(this.flushedBuffers);
    }

    public final void flushBuffer(int minimumCapacity) {
        this.flushedBuffers.add(new ByteStringChunk(this.buffer));
        this.flushedCount += this.buffer.length;
        // Each new array is at least half of all bytes flushed so far, so capacity grows with the
        // total: after 128 flushed bytes the next array is 128 long, after 384 it is 192.
        int max = Math.max(minimumCapacity, this.flushedCount >>> 1);
        this.buffer = new byte[Math.max(this.initialCapacity, max)];
        this.count = 0;
    }
}
