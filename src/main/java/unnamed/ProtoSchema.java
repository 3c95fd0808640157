package unnamed;

public class ProtoSchema {
    public ProtoMessage newInstance() {
        return null;
    }

    public void makeImmutable(ProtoMessage a0) {
    }

    public void mergeFrom(Object a0, byte[] a1, int a2, int a3, DecodeRegisters a4) {
    }
}
