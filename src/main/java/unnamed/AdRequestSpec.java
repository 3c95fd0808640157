/*
 * Wraps one TaggedValue, set at construction in the final holder field.
 */
package unnamed;

/** An ad request. */
public class AdRequestSpec {
    public final TaggedValue holder;

    public AdRequestSpec(TaggedValue holder) {
        this.holder = holder;
    }
}
