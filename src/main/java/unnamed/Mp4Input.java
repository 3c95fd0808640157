package unnamed;

public class Mp4Input {
    public Object getPosition() {
        return null;
    }

    public long getLength() {
        return 0;
    }

    public void skipFully(int a0) {
    }
}
