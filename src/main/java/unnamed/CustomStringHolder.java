package unnamed;

/** A name with the platform kind (0 on Android, 1 elsewhere) that FragmentHostBase picks. */
public class CustomStringHolder {
    public final String name;
    public final int kind;

    public CustomStringHolder(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
