/*
 * Steps an index from 0 up to the array's length and returns get(index), so holes come back as
 * UNDEFINED; the length is reread on each step.
 */
package unnamed;

import java.util.Iterator;

/** Walks the values of a script array. */
public class ScriptArrayIterator implements Iterator {
    public final ScriptArray array;
    public int index;

    public ScriptArrayIterator(ScriptArray array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length();
    }

    @Override
    public Object next() {
        return array.get(index++);
    }
}
