package unnamed;

/** The app set id client's default options. */
public class DefaultConfig {
    public static final DefaultConfig INSTANCE = new DefaultConfig();
}
