package unnamed;

public class ByteArrayComparator {
    public ByteArrayComparator(int a0) {
    }
}
