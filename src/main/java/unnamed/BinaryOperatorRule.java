/*
 * Expands binary operators into tree nodes. Mode 0 builds a division: a Fraction when both
 * operands are Tags, Times(left, Fraction(ONE, right)) when only the right one is a Tag, and
 * Times(left, Power(right, -1)) otherwise. Any other mode builds a subtraction as Plus(left,
 * Times(-1, right)).
 */
package unnamed;

public final class BinaryOperatorRule
extends OperatorRule {
    public final int mode;

    public BinaryOperatorRule(int code, int mode, String symbol, String name) {
        // 2 is the operand count passed to OperatorRule.
        super(code, 2, symbol, name);
        this.mode = mode;
    }

    @Override
    public final Tree applyRule(Node node, Tree left, Tree right) {
        switch (this.mode) {
            case 0:
                Tree result;
                if (right instanceof Tag) {
                    if (left instanceof Tag) {
                        // Tags a and b give Fraction(a, b) directly.
                        result = new Fraction((Tag)left, (Tag)right);
                    } else {
                        ((Frame)node).getClass();
                        TypeName typeName = new TypeName("Times");
                        result = new Fraction(Tag.ONE, (Tag)right);
                        result = new FontTransform(typeName, left, result);
                    }
                } else {
                    ((Frame)node).getClass();
                    TypeName typeName = new TypeName("Times");
                    TypeName typeName2 = new TypeName("Power");
                    // -1 serves as the exponent, so right becomes its reciprocal.
                    result = new Tag(-1);
                    result = new FontTransform(typeName2, right, (Tree)result);
                    result = new FontTransform(typeName, left, result);
                }
                return result;
            default:
                ((Frame)node).getClass();
                TypeName plusName = new TypeName("Plus");
                TypeName timesName = new TypeName("Times");
                Tag minusOne = new Tag(-1);
                Tree negated = new FontTransform(timesName, minusOne, right);
                return new FontTransform(plusName, left, negated);
        }
    }
}
