package unnamed;

public class ScriptNumber {
    public ScriptNumber(Double a0) {
    }
}
