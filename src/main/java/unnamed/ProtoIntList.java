package unnamed;

import java.util.ArrayList;

/** A repeated int field's list. */
public class ProtoIntList extends ArrayList<Object> implements ProtoList {
    public void addInt(int value) {
        add(value);
    }
}
