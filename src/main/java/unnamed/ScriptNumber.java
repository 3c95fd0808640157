/*
 * Wraps a Double; zero and NaN count as false, and any other value as true.
 */
package unnamed;

public final class ScriptNumber extends ScriptValue {
    public final Double value;

    public ScriptNumber(Double value) {
        this.value = value;
    }

    @Override
    public Double numberValue() {
        return value;
    }

    @Override
    public Boolean booleanValue() {
        return !value.isNaN() && value != 0.0;
    }

    @Override
    public String stringValue() {
        double d = value;
        // Whole values inside long range print without a fraction: 3.0 gives "3" and 2.5 stays
        // "2.5", while NaN fails the rint test and prints "NaN".
        return d == Math.rint(d) && !Double.isInfinite(d) && d >= -0x1p63 && d < 0x1p63 ? String.valueOf((long) d) : String.valueOf(d);
    }
}
