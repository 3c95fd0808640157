/*
 * Wraps Java text as a script value.
 */
package unnamed;

public final class ScriptString extends ScriptValue {
    public final String value;

    public ScriptString(String value) {
        this.value = value;
    }

    @Override
    public Double numberValue() {
        try {
            // The trimmed text is parsed: a blank string gives 0.0, " 12 " gives 12.0, and "abc"
            // gives NaN. As a boolean, any non-empty text, even " ", is true.
            return value.trim().isEmpty() ? 0.0 : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public Boolean booleanValue() {
        return !value.isEmpty();
    }

    @Override
    public String stringValue() {
        return value;
    }
}
