package unnamed;

/** The ads SDK's shared services. */
public class AdServices {
    public static final AdServices instance = new AdServices();

    public final AdUtilities utilities = new AdUtilities();
}
