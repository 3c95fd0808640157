/*
 * Base of the script value kinds, with shared UNDEFINED, NULL, TRUE and FALSE instances.
 * Subclasses override the conversions, which default to NaN and true; each subclass must supply
 * its own text form.
 */
package unnamed;

/** A value of the embedded script language. */
public abstract class ScriptValue {
    public static final ScriptValue UNDEFINED = new ScriptUndefined();
    public static final ScriptValue NULL = new ScriptNull();
    public static final ScriptValue TRUE = new ScriptBoolean(true);
    public static final ScriptValue FALSE = new ScriptBoolean(false);

    public Double numberValue() {
        return Double.NaN;
    }

    public Boolean booleanValue() {
        return Boolean.TRUE;
    }

    public abstract String stringValue();
}
