package unnamed;

import java.util.List;

public class ScriptCallback {
    public ScriptValue call(ScriptContext a0, List a1) {
        return null;
    }
}
