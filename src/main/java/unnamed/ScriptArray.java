/*
 * Stores an array as a list in which a null slot is a hole. Reads outside 0..size-1 or on a hole
 * give UNDEFINED. The length counts holes, so index iteration visits them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** A script array; unset slots are holes. */
public class ScriptArray extends ScriptValue {
    public final ArrayList<ScriptValue> items = new ArrayList<>();

    public int length() {
        return items.size();
    }

    public boolean has(int index) {
        // A negative index is out of range, not an error.
        return index >= 0 && index < items.size() && items.get(index) != null;
    }

    public ScriptValue get(int index) {
        return has(index) ? items.get(index) : UNDEFINED;
    }

    public void set(int index, ScriptValue value) {
        // The list grows with holes: set(3, v) on an empty array leaves 0..2 as holes and makes
        // the length 4.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }

    /** The indexes 0 .. length-1, holes included. */
    public Iterator<Integer> indexIterator() {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            indexes.add(i);
        }
        return indexes.iterator();
    }

    public Iterator iterator() {
        return new ScriptArrayIterator(this);
    }

    @Override
    public String stringValue() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            ScriptValue v = items.get(i);
            // Holes, undefined and null print as nothing, so [1, hole, 3] gives "1,,3".
            if (v != null && !(v instanceof ScriptUndefined) && !(v instanceof ScriptNull)) {
                sb.append(v.stringValue());
            }
        }
        return sb.toString();
    }
}
