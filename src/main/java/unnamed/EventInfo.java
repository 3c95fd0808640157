/*
 * Holds a reusable byte array and a read cursor. ensureCapacity grows the array only when it is
 * too small, without copying, and rewinds to 0; reads then advance position.
 */
package unnamed;

/** A byte buffer read big-endian from a position. */
public class EventInfo {
    public byte[] data;
    public int position;

    public EventInfo(int capacity) {
        data = new byte[capacity];
    }

    public void ensureCapacity(int size) {
        if (data.length < size) {
            data = new byte[size];
        }
        position = 0;
    }

    public void skipHeader(int newPosition) {
        position = newPosition;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readInt() {
        int v = ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
                | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
        position += 4;
        return v;
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLong() {
        // Joins two unsigned 32-bit reads, high word first. For example, bytes 00 00 00 01 00 00
        // 00 02 give 4294967298. Reading past the array throws ArrayIndexOutOfBoundsException.
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }
}
