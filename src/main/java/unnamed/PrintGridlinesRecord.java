/*
 * Record with sid 43 that carries a single short flag and serializes it as a 2-byte payload.
 */
package unnamed;

public final class PrintGridlinesRecord extends SerializableBase {
    public short printGridlines;

    @Override
    public final String toString() {
        // Only the value 1 prints true. Any other value, such as 0 or 2, prints false.
        return new StringBuffer("[PRINTGRIDLINES]\n").append("    .printgridlines = ").append(printGridlines == 1).append("\n").append("[/PRINTGRIDLINES]\n").toString();
    }

    public PrintGridlinesRecord() {
        super(0);
    }

    @Override
    public final Object clone() {
        PrintGridlinesRecord printGridlinesRecord = new PrintGridlinesRecord();
        printGridlinesRecord.printGridlines = this.printGridlines;
        return printGridlinesRecord;
    }

    @Override
    public final short getSid() {
        return (short) 43;
    }

    @Override
    public final int getPayloadSize() {
        // Must match what writeFieldsTo writes, which is one short of 2 bytes.
        return 2;
    }

    @Override
    public final void writeFieldsTo(ByteWriter cl) {
        cl.writeShort(printGridlines);
    }
}
