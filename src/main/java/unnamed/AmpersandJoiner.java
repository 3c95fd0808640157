/*
 * Apache POI formula operator token that renders its two operands joined by an ampersand.
 */
package unnamed;

import org.apache.poi.ss.formula.ptg.ValueOperatorPtg;

public final class AmpersandJoiner
	extends ValueOperatorPtg {
public static final AmpersandJoiner instance = new AmpersandJoiner();


@Override
public final int getNumberOfOperands() {
	return 2;
}

@Override
public final String toFormulaString(String[] operands) {
	return operands[0] + "&" + operands[1];
}

@Override
public final byte getSid() {
    return 8;
}

@Override
public final AmpersandJoiner copy() {
    // Returning the same object works because the token keeps no state.
    return this;
}
}
