/*
 * Spreadsheet record that holds one short precision value, written as a two-byte payload under
 * type id 14.
 */
package unnamed;

public final class PrecisionRecord extends SpreadsheetRecord {
   public short precision;

   public PrecisionRecord() {
      super(0);
   }

   @Override
   public final short getTypeId() {
      return 14;
   }

   @Override
   public final int getPayloadSize() {
      // Must match writeFieldsTo, which writes a single 2-byte short.
      return 2;
   }

   @Override
   public final void writeFieldsTo(RecordOutput output) {
      output.writeShort(this.precision);
   }

   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer("[PRECISION]\n");
      buffer.append("    .precision       = ");
      // Printed as a boolean: true only when the value is 1, and false for 0 or any other value.
      buffer.append(this.precision == 1);
      buffer.append("\n");
      buffer.append("[/PRECISION]\n");
      return buffer.toString();
   }
}
