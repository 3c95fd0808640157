package unnamed;

public final class AddOperator extends Xy {
    public static final AddOperator INSTANCE = new AddOperator();

    @Override
    public int g() {
        // Always returns 2, the number of operands h reads.
        return 2;
    }

    @Override
    public String h(String[] operands) {
        // Uses only the first two operands. For example, {"a", "b"} gives "a+b".
        return operands[0] + "+" + operands[1];
    }

    @Override
    public byte i() {
        return (byte) 3;
    }
}
