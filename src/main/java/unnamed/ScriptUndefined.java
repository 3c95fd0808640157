/*
 * Represents undefined: NaN as a number, false as a boolean, and the text "undefined".
 */
package unnamed;

public final class ScriptUndefined extends ScriptValue {
    @Override
    public Boolean booleanValue() {
        return Boolean.FALSE;
    }

    @Override
    public String stringValue() {
        return "undefined";
    }
}
