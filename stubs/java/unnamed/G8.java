// Stand-in for Play Billing (not served here): answers a timed-out acknowledge call.
package unnamed;

public final class G8 implements Runnable {
    public final Z7 client;
    public final BillingResponseListener listener;
    public final Z params;

    public G8(Z7 client, BillingResponseListener listener, Z params, int kind) {
        this.client = client;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void run() {
        listener.onResponse(Z7.TIMEOUT, params.w);
    }
}
