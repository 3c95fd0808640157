package unnamed;

public final class AmpersandJoiner
	extends Xy {
public static final AmpersandJoiner instance = new AmpersandJoiner();


@Override
public final int g() {
	return 2;
}

@Override
public final String h(String[] operands) {
	// Expects at least two operands; any beyond the second are ignored.
	return operands[0] + "&" + operands[1];
}

@Override
public final byte i() {
    return 8;
}
}
