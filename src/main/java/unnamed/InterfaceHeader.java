/*
 * Record with id 225 whose two-byte payload is always the constant 1200; toString prints that same
 * value as the codepage.
 */
package unnamed;

public final class InterfaceHeader extends SerializableBase {
    public InterfaceHeader() {
        super(0);
    }

    @Override
    public final short getSid() {
        return 225;
    }

    @Override
    public final int getPayloadSize() {
        return 2;
    }

    @Override
    public final void writeFieldsTo(ByteWriter out) {
        out.writeShort(1200);
    }

    @Override
    public final String toString() {
        return "[INTERFACEHDR]\n    .codepage = " + PasswordFormat.format(1200) + "\n[/INTERFACEHDR]\n";
    }
}
