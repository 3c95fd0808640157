package unnamed;

public class ScriptNull {
}
