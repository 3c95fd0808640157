package unnamed;

import java.util.List;

/**
 * A list that also accepts {@link ByteString} elements.
 */
public interface MutableProtoList extends List {

    void addElement(ByteString element);

    Object getElement(int index);

    List unmodifiableView();

    MutableProtoList mutableCopy();
}
