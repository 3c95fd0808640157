package unnamed;

import java.util.Iterator;

public class ScriptArray {
    public Iterator indexIterator() {
        return null;
    }

    public Object get(int a0) {
        return null;
    }

    public boolean has(int a0) {
        return false;
    }

    public int length() {
        return 0;
    }

    public void set(int a0, ScriptValue a1) {
    }
}
