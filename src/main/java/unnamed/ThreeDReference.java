/*
 * Formula token for a reference qualified by a sheet index. It reads the index and four values
 * from a Bl, and writes them back after operandClass + 59. It renders text only through a
 * FormulaRenderContext.
 */
package unnamed;

public final class ThreeDReference extends StatusFormatter implements Formattable {
   public final int sheetIndex;

   public ThreeDReference(Bl in) {
      // The first value is narrowed to short, so a value above 32767 is stored as negative.
      this.sheetIndex = (short) in.a();
      this.firstFlags = in.a();
      this.secondFlags = in.a();
      this.leftFlags = in.a();
      this.rightFlags = in.a();
   }

   @Override
   public final void write(Fl out) {
      // The leading value is operandClass offset by 59, so the same token writes a different first
      // value for each operand class.
      out.e(this.operandClass + 59);
      out.a(this.sheetIndex);
      out.a(this.firstFlags);
      out.a(this.secondFlags);
      out.a(this.leftFlags);
      out.a(this.rightFlags);
   }

   @Override
   public final String describe() {
      // With no workbook to resolve the sheet, this always throws; text comes from toFormulaString
      // with a context.
      throw new RuntimeException("3D references need a workbook to determine formula text");
   }

   @Override
   public final String toFormulaString(FormulaRenderContext ctx) {
      return ByteUtil.formatWithSheet(ctx, this.sheetIndex, this.formatPair());
   }

   @Override
   public final int getSize() {
      return 11;
   }

   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer(ThreeDReference.class.getName());
      buffer.append(" [sheetIx=");
      buffer.append(this.sheetIndex);
      buffer.append(" ! ");
      buffer.append(this.formatPair());
      buffer.append("]");
      return buffer.toString();
   }
}
