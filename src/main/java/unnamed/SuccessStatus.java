/*
 * Status object built with code 8 whose text form is SUCCESS.
 */
package unnamed;

public final class SuccessStatus
        extends FragmentHostBase {
    public SuccessStatus() {
        super(8);
    }

    public final String toString() {
        return "SUCCESS";
    }
}
