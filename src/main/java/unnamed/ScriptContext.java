package unnamed;

public class ScriptContext {
    public ScriptValue evaluate(ScriptValue a0) {
        return null;
    }

    public Object lookup(String a0) {
        return null;
    }
}
