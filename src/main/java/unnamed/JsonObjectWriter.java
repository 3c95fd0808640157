package unnamed;

public class JsonObjectWriter {
    public Object writer;

    public void add(Object a0) {
    }

    public void finish() {
    }
}
