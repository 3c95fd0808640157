/*
 * Delivers a stored pair of strings to a callback object, first then second. Kind 0 calls
 * Listener4.onResult, and any other kind calls ValueListener.onValues.
 */
package unnamed;

public final class StringPairCallback implements PairCallback, EventCallback {
    public final int kind;
    /**
     * These fields are not final, so the pair can change between construction and accept.
     */
    public String first;
    public String second;

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                ((Listener4)object).onResult(this.first, this.second);
                return;
            }
            default: {
                ((ValueListener)object).onValues(this.first, this.second);
                return;
            }
        }
    }

    public StringPairCallback(int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
