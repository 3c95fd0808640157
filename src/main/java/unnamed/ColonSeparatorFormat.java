/*
 * Describes the colon operator token: one to two operands, associative, symbol ":". It writes one
 * byte and joins operand text around a colon.
 */
package unnamed;

public final class ColonSeparatorFormat extends OperatorToken {
    /**
     * Shared stateless instance.
     */
    public static final ColonSeparatorFormat INSTANCE = new ColonSeparatorFormat();

    @Override
    public final int getMinArgs() {
        return 1;
    }

    @Override
    public final int getMaxArgs() {
        return 2;
    }

    @Override
    public final boolean isAssociative() {
        return true;
    }

    @Override
    public final String getSymbol() {
        return ":";
    }

    // Writes the token id offset by the token class.
    @Override
    public final void writeTo(LittleEndianOutput out) {
        ((ByteWriter)out).writeByte(17 + this.tokenClass);
    }

    /**
     * Reads only the first two operands, so {"A1", "B2"} gives "A1:B2"; any further operands are
     * ignored.
     */
    @Override
    public final String join(String[] operands) {
        StringBuffer sb = new StringBuffer();
        sb.append(operands[0]);
        sb.append(':');
        sb.append(operands[1]);
        return sb.toString();
    }
}
