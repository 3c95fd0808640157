package unnamed;

public class ScriptControlValue {
}
