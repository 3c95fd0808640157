package unnamed;

import java.util.List;

public class ScriptFunction {
    public Object call(ScriptContext a0, List a1) {
        return null;
    }
}
