package unnamed;

/** Something that a click can dismiss. */
public interface Dismissible {
    void dismiss();
}
