package unnamed;

public class ScriptValue {
    public static Object FALSE;

    public static Object TRUE;

    public static boolean NULL;

    public static boolean UNDEFINED;

    public Double numberValue() {
        return null;
    }

    public boolean booleanValue() {
        return false;
    }

    public Object stringValue() {
        return null;
    }
}
