package unnamed;

/** The values a decoding step hands back besides the next position. */
public class DecodeRegisters {
    public int intValue;
    public long longValue;
    public Object objectValue;
}
