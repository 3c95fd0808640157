package unnamed;

/**
 * 3D reference<p>
 * 
 */
public final class Ref3DReference extends FormulaToken implements Formattable {
	public final int sheetIndex;

	public Ref3DReference(LittleEndianInput in) {
		// Read unsigned and then cast to short, so indices above 32767 become negative, e.g. 65535
		// becomes -1.
		sheetIndex = (short)in.readUShort();
		row = in.readUShort();
		column = in.readUShort();
	}

	@Override
	public void write(LittleEndianOutput out) {
		// The id byte carries ptgClass added to 0x3a. The fields follow in read order: sheet, row,
		// column.
		out.writeByte(ptgClass + 0x3a);
		out.writeShort(sheetIndex);
		out.writeShort(row);
		out.writeShort(column);
	}

	/**
	 * @return the size of this token in bytes
	 */
	@Override
	public int getSize() {
		// Seven bytes: one id byte plus three 2-byte fields.
		return 7;
	}

	/**
	 * @return a human readable representation
	 * @param context the context used to resolve the sheet name
	 */
	@Override
	public String toFormula(FormulaRenderContext context) {
		return AbstractWidget.prependSheetName(context, sheetIndex, formatReferenceAsString());
	}

	@Override
	public String getFormulaWithoutWorkbook() {
		// Rendering needs sheet names from a workbook, so this form always throws.
		throw new RuntimeException("3D references need a workbook to determine formula text");
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(Ref3DReference.class.getName()).append(" [");
		buffer.append("sheetIx=").append(sheetIndex);
		buffer.append(" ! ");
		buffer.append(formatReferenceAsString());
		buffer.append("]");
		return buffer.toString();
	}
}
