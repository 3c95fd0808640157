/*
 * Calls script code with a context and an argument list and returns a ScriptValue.
 */
package unnamed;

import java.util.List;

public interface ScriptCallback {
    ScriptValue call(ScriptContext context, List args);
}
