package unnamed;

import java.util.List;

/** A repeated field of a message. */
public interface ProtoListType extends List {
}
