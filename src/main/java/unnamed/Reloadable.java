package unnamed;

/** A view that a click reloads. */
public interface Reloadable {
    void reload();
}
