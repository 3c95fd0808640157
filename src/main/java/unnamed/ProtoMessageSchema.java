package unnamed;

/** A message schema that can also read group fields. */
public abstract class ProtoMessageSchema extends ProtoSchema {
    public abstract int parseGroup(Object message, byte[] bytes, int position, int limit, int endGroup,
                                   DecodeRegisters registers);
}
