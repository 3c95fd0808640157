// Stand-in for Play Billing (not served here): builds the library's log entry for a failed call.
package unnamed;

public final class bc {
    public static String K(int reason, int operation, Lx result) {
        return "billing operation " + operation + " failed (" + reason + "), response " + result.b;
    }
}
