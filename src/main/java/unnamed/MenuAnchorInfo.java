package unnamed;

public class MenuAnchorInfo {
    public static Object menuItem;
}
