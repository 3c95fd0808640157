package unnamed;

/** A script object seen through its properties. */
public class PropertyContainer extends ScriptObject {
}
