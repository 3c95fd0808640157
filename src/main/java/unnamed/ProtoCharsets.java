package unnamed;

public class ProtoCharsets {
    public static Object UTF_8;
}
