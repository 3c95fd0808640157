package unnamed;

public class EventInfo {
    public boolean data;

    public EventInfo(int a0) {
    }

    public Object readLong() {
        return null;
    }

    public int readInt() {
        return 0;
    }

    public long readUnsignedInt() {
        return 0;
    }

    public void ensureCapacity(int a0) {
    }

    public void skipBytes(int a0) {
    }

    public void skipHeader(int a0) {
    }
}
