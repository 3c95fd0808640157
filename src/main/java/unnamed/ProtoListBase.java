package unnamed;

import java.util.AbstractList;

/** A repeated field that can be frozen; isMutable is false once frozen. */
public abstract class ProtoListBase extends AbstractList implements ProtoListType {
    public boolean isMutable = true;
}
