package unnamed;

public class DecodeRegisters {
    public int intValue;

    public Object longValue;

    public Object objectValue;
}
