package unnamed;

public class ScriptBoolean {
}
