package unnamed;

/** Creates, fills and freezes messages of one type. */
public abstract class ProtoSchema {
    public abstract ProtoMessage newInstance();

    public abstract void makeImmutable(ProtoMessage message);

    public abstract void mergeFrom(Object message, byte[] bytes, int position, int limit, DecodeRegisters registers)
            throws ProtoDecodeException;
}
