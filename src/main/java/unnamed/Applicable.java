package unnamed;

/** Applies itself to a value; an implementer overrides the form it is called through. */
public interface Applicable {
    default void accept(Object value) {
    }

    default void apply(Object value) {
    }

    default void applyTo(Object value) {
    }

    default void dispatchTo(Object listener) {
    }
}
