// Stand-in for Play Billing (not served here): the library's billing result; b is the response code (0 = OK).
package unnamed;

public final class Lx {
    public final int b;

    public Lx(int responseCode) {
        this.b = responseCode;
    }
}
