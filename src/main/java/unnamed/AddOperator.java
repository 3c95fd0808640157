/*
 * A stateless formula operator that joins two operand strings with a plus sign and reports sid 3.
 */
package unnamed;

import org.apache.poi.ss.formula.ptg.ValueOperatorPtg;

public final class AddOperator extends ValueOperatorPtg {
    public static final AddOperator INSTANCE = new AddOperator();

    @Override
    public int getNumberOfOperands() {
        // Always returns 2, the number of operands toFormulaString reads.
        return 2;
    }

    @Override
    public String toFormulaString(String[] operands) {
        // Example: operands {"A1", "2"} give "A1+2".
        return operands[0] + "+" + operands[1];
    }

    @Override
    public byte getSid() {
        return (byte) 3;
    }

    @Override
    public AddOperator copy() {
        // The operator has no state, so the shared instance serves as its own copy.
        return this;
    }
}
