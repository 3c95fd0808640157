/*
 * Formula token holding an unsigned 16-bit length. The constructor reads it little-endian, and
 * writeTo writes the byte classOffset + 41 followed by that length as a short.
 */
package unnamed;

public final class LengthPacket extends FormulaToken2 {

    public final int length;

    public LengthPacket(LittleEndianInput i) {
        super();
        // readUShort keeps the values 32768 to 65535 positive in the int field.
        this.length = i.readUShort();
    }

    @Override
    public final void writeTo(LittleEndianOutput o) {
        o.writeByte(classOffset + 41);
        o.writeShort(this.length);
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final String toString() {
        final StringBuffer buf = new StringBuffer(64);
        buf.append(LengthPacket.class.getName()).append(" [len=").append(this.length).append("]");
        return (buf.toString());
    }

}
