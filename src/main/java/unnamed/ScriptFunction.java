/*
 * Bases a callable script value on one abstract execute method; call forwards to it with the same
 * context and arguments. The text form shows only the name, e.g. "function sum() {}".
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/** A callable script value with named member functions. */
public abstract class ScriptFunction extends ScriptValue implements ScriptCallback {
    public final String name;
    public final HashMap<String, ScriptValue> methods = new HashMap<>();

    public ScriptFunction(String name) {
        this.name = name;
    }

    public abstract ScriptValue execute(ScriptContext context, List args);

    @Override
    public ScriptValue call(ScriptContext context, List args) {
        return execute(context, args);
    }

    @Override
    public String stringValue() {
        return "function " + name + "() {}";
    }
}
