// Stand-in for Play Billing (not served here): answers a timed-out consume call.
package unnamed;

public final class k0 implements Runnable {
    public final Z7 client;
    public final BillingResponseListener listener;

    public k0(Z7 client, BillingResponseListener listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onResponse(Z7.TIMEOUT, null);
    }
}
