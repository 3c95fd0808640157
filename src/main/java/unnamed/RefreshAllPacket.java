/*
 * Carries one options integer as a packet with id 439. It serializes as a single short, clones by
 * copying options, and prints a bracketed block formatted by PasswordFormat.
 */
package unnamed;

public final class RefreshAllPacket extends SerializableBase {

public static final FlagMask LOG_FORMAT = FlagMasks.of(1);

public
  int options;

public
  RefreshAllPacket(int o) {
    super(0);
    options = o;
}

public final
  Object clone() {

    return new RefreshAllPacket(options);
}

public final
  int getPayloadSize() {
    // Two bytes, matching the single writeShort in writeFieldsTo; change both together.
    return 2;
}

public final
  void writeFieldsTo(ByteWriter o) {
    o.writeShort(options);
}

public final
  short getPacketId() {
    return ((short) 439);
}

public final
  String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("[REFRESHALL]\n");
    buf.append("    .options      = ").append(PasswordFormat.format(options)).append("\n");

    buf.append("[/REFRESHALL]\n");
    return buf.toString();
}
}
