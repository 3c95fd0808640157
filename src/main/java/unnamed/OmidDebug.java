package unnamed;

/** Whether the ad measurement debug mode is on. */
public class OmidDebug {
    public static Boolean enabled = Boolean.FALSE;
}
