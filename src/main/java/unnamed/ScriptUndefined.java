package unnamed;

public class ScriptUndefined {
}
