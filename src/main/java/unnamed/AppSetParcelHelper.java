package unnamed;

public class AppSetParcelHelper {
    /**
     * One mutable static int shared by every user of the class.
     */
    public static int marker;
}
