/*
 * Base for formula tokens that take one byte: write emits only the subclass's operand code, so
 * getSize is fixed at 1, and the no-argument toFormulaString always throws.
 */
package unnamed;

public abstract class OperationPtg extends FormulaToken {
    public OperationPtg(){}

    @Override
    public final void write(LittleEndianOutput out) {
        byte opcode = getOperandCode();
        ((ByteWriter)out).writeByte(opcode);
    }

    @Override
    public final int getSize() {
        return 1;
    }

    /**
     * @return the byte written for this token
     */
    public abstract byte getOperandCode();

    @Override
    public final boolean isValueClass() { return true; }

    @Override
    public final String toFormulaString() {
        throw new RuntimeException("toFormulaString(String[] operands) should be used for subclasses of OperationPtgs");
    }
}
