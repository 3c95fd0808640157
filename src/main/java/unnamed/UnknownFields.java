package unnamed;

import java.util.ArrayList;

/** Fields of a message that its schema does not know, kept by tag. */
public class UnknownFields {
    public final ArrayList<Integer> tags = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public static UnknownFields create() {
        return new UnknownFields();
    }

    public void store(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
