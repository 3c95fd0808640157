/*
 * Formula token for a reference across sheets, read as two 16-bit sheet indexes and written back
 * as one opcode byte plus both indexes, five bytes in all. Text can be produced only with a
 * workbook render context.
 */
package unnamed;

import java.util.List;

public final class ThreeDReferencePtg extends FormulaToken2 implements Formattable {
  public final int firstSheetIndex;
  public final short lastSheetIndex;

  @Override
  public final void writeTo(LittleEndianOutput out) {
    // One opcode byte plus two shorts is the 5 bytes that getSize reports.
    out.writeByte(ptgBase + 35);
    out.writeShort(firstSheetIndex);
    out.writeShort(lastSheetIndex);
  }

  @Override
  public final int getSize() {
    return 5;
  }

  @Override
  public final String getFormulaStringWithoutWorkbook() {
    throw new RuntimeException("3D references need a workbook to determine formula text");
  }

  @Override
  public final String toFormulaString(FormulaRenderContext renderContext) {
    Cell2 renderCell = renderContext.cell;
    int firstSheetInd = firstSheetIndex;
    List sheetNames = (List) renderCell.workbook.sheetNames;
    // firstSheetIndex is used as 1-based here, so an index of 0 asks the list for position -1 and
    // throws IndexOutOfBoundsException.
    Object sheetName = sheetNames.get(firstSheetInd - 1);
    SheetNameResolver.resolve(sheetName);
    // no text is produced; this always ends in a NullPointerException
    throw null;
  }

  public ThreeDReferencePtg(LittleEndianInput in) {
    // Both values are sign-extended from shorts, so stored indexes above 32767 become negative.
    firstSheetIndex = (short)in.readShort();
    lastSheetIndex = (short)in.readShort();
  }
}
