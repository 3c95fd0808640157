package unnamed;

public class PropertyContainer {
    public ScriptValue get(String a0) {
        return null;
    }

    public boolean has(String a0) {
        return false;
    }
}
