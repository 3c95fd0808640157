/*
 * Wraps a Java boolean as a script value: true converts to 1.0 and "true", false to 0.0 and
 * "false".
 */
package unnamed;

public final class ScriptBoolean extends ScriptValue {
    public final boolean value;

    public ScriptBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public Double numberValue() {
        return value ? 1.0 : 0.0;
    }

    @Override
    public Boolean booleanValue() {
        return value;
    }

    @Override
    public String stringValue() {
        return String.valueOf(value);
    }
}
