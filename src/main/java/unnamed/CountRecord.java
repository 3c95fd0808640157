/*
 * Record with id 431 whose two-byte payload is the count field, written as a short and shown in
 * toString through PasswordFormat.
 */
package unnamed;

public final class CountRecord extends SerializableBase {
    public static final BitMask CACHED_VALUE = BitMasks.forMask(1);
    public int count = 0;

    public CountRecord() {
        super(0);
        this.count = CACHED_VALUE.setBoolean(0, false);
    }

    @Override
    public final short getSid() {
        return 431;
    }

    @Override
    public final int getPayloadSize() {
        // This size of 2 must stay in step with the single writeShort in writeFieldsTo.
        return 2;
    }

    @Override
    public final void writeFieldsTo(ByteWriter out) {
        out.writeShort(this.count);
    }

    @Override
    public final String toString() {
        return "" + PasswordFormat.format(this.count) + "";
    }
}
