/*
 * Represents script null: 0.0 as a number, false as a boolean, and the text "null".
 */
package unnamed;

public final class ScriptNull extends ScriptValue {
    @Override
    public Double numberValue() {
        return 0.0;
    }

    @Override
    public Boolean booleanValue() {
        return Boolean.FALSE;
    }

    @Override
    public String stringValue() {
        return "null";
    }
}
