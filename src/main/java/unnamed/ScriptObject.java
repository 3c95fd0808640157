package unnamed;

public class ScriptObject {
    public Object properties;

    public Object get(String a0) {
        return null;
    }
}
