package unnamed;

/** A break, continue or return that stops the script statement running. */
public class ScriptControlValue extends ScriptValue {
    public final String kind;
    public final ScriptValue value;

    public ScriptControlValue(String kind, ScriptValue value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public String stringValue() {
        return kind;
    }
}
