/*
 * Checks CalculatorKeyboard.evaluate on text typed into the amount fields: precedence, brackets,
 * powers that group from the right, the symbols × ÷ √ % π, products written without a sign, and
 * unfinished trailing input. It also checks that unreadable input yields null instead of a number.
 */
package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.CalculatorKeyboard;

/** The calculator keypad's arithmetic, as the amount fields receive it. */
public class CalculatorArithmeticTest {
    private final CalculatorKeyboard keypad = new CalculatorKeyboard();

    private double eval(String text) {
        return CalculatorKeyboard.evaluate(text, keypad);
    }

    @Test
    public void precedenceBracketsAndSigns() {
        assertEquals(14.0, eval("2+3×4"), 1e-9);
        assertEquals(20.0, eval("(2+3)*4"), 1e-9);
        assertEquals(2.5, eval("10÷4"), 1e-9);
        assertEquals(-5.0, eval("10-15"), 1e-9);
        // 2^3^2 gives 512 = 2^9 rather than 64 = 8^2, so ^ groups from the right.
        assertEquals(512.0, eval("2^3^2"), 1e-9);
        // 1 234,5 gives 1234.5: the space is dropped and the comma is read as the decimal point.
        assertEquals(1234.5, eval("1 234,5"), 1e-9);
    }

    @Test
    public void functionsAndImplicitProduct() {
        assertEquals(4.0, eval("√16"), 1e-9);
        // 50% reads as 0.5, so 50%×25 = 12.5; 2π and 2(3+1) multiply with no sign between the
        // parts.
        assertEquals(12.5, eval("50%×25"), 1e-9);
        assertEquals(2 * Math.PI, eval("2π"), 1e-9);
        assertEquals(8.0, eval("2(3+1)"), 1e-9);
    }

    @Test
    public void unfinishedInputReadsUpToLastCompletePart() {
        // A trailing operator or an open bracket is ignored: 5+ gives 5, (3+4 gives 7 as if
        // closed, and 3×( gives 3.
        assertEquals(5.0, eval("5+"), 1e-9);
        assertEquals(7.0, eval("(3+4"), 1e-9);
        assertEquals(3.0, eval("3×("), 1e-9);
    }

    @Test
    public void unreadableInputGivesNull() {
        // Two decimal points, division by zero, an unmatched closing bracket and empty text each
        // give null.
        assertNull(CalculatorKeyboard.evaluate("1.2.3", keypad));
        assertNull(CalculatorKeyboard.evaluate("5÷0", keypad));
        assertNull(CalculatorKeyboard.evaluate("2)", keypad));
        assertNull(CalculatorKeyboard.evaluate("", keypad));
    }
}
