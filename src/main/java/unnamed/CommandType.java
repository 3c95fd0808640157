package unnamed;

public class CommandType {
    public static Object byId;
}
