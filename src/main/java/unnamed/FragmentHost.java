package unnamed;

public class FragmentHost {
    public static Object fragmentManager;
}
