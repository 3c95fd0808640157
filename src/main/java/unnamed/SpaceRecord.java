/*
 * Formula token shown as a single space and one byte long, with a shared instance.
 */
package unnamed;

public final class SpaceRecord extends FormulaToken {
    public static final SpaceRecord INSTANCE = new SpaceRecord();

    public SpaceRecord() {
        super(1);
    }

    @Override
    public final int getSize() {
        return 1;
    }

    /**
     * The single written byte is 22 plus this token's ptgClass.
     */
    @Override
    public final void write(ByteOutput out) {
        ((ByteWriter) out).writeByte(this.ptgClass + 22);
    }

    @Override
    public final String toFormulaString() {
        return " ";
    }
}
