/*
 * Growable int array backing a repeated int field. addInt appends while the list is mutable; get
 * and size read only the first count slots.
 */
package unnamed;

import java.util.Arrays;

/** A repeated int field kept in an int array. */
public class PackedList extends ProtoListBase {
    public static final PackedList EMPTY = new PackedList(new int[0], 0, false);

    public int[] data;
    public int count;

    public PackedList(int[] data, int count, boolean mutable) {
        this.data = data;
        this.count = count;
        this.isMutable = mutable;
    }

    public void addInt(int value) {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
        if (count == data.length) {
            // Capacity starts at 10 and then doubles, so a full array of 10 grows to 20.
            data = Arrays.copyOf(data, count == 0 ? 10 : count * 2);
        }
        data[count++] = value;
    }

    @Override
    public Object get(int index) {
        // Slots at or past count are spare capacity, so they count as out of range.
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return data[index];
    }

    @Override
    public int size() {
        return count;
    }
}
