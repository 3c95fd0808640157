/*
 * Record holding a single password value. It identifies itself with type id 19 and serializes its
 * value as one short.
 */
package unnamed;

public final class PasswordRecord extends SerializableBase {
    public final int passwordType;

    public PasswordRecord(int passwordType) {
        super(0);
        this.passwordType = passwordType;
    }

    @Override
    public final short getTypeId() {
        return 19;
    }

    @Override
    public final Object clone() {
        return new PasswordRecord(this.passwordType);
    }

    @Override
    public final int getPayloadSize() {
        // Two bytes, matching the single short written by writeFieldsTo.
        return 2;
    }

    @Override
    public final void writeFieldsTo(ByteWriter writer) {
        writer.writeShort(this.passwordType);
    }

    @Override
    public final String toString() {
        // The value is shown through PasswordFormat.format inside the record's opening and closing
        // tags.
        return new StringBuffer("[PASSWORD]\n").append("    .password = ").append(PasswordFormat.format(this.passwordType)).append("\n").append("[/PASSWORD]\n").toString();
    }
}
