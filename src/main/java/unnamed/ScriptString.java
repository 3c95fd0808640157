package unnamed;

public class ScriptString {
    public String value;
}
