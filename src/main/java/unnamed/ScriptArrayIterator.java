package unnamed;

public class ScriptArrayIterator {
    public Object next() {
        return null;
    }

    public boolean hasNext() {
        return false;
    }
}
