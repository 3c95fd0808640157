// Stand-in for Play Billing (not served here): the call that acknowledges (op 0) or consumes (op 1) a purchase.
package unnamed;

import java.util.concurrent.Callable;

public final class yw0 implements Callable {
    public final int op;
    public final Z7 client;
    public final Z params;
    public final BillingResponseListener listener;

    public yw0(int op, Z7 client, Z params, BillingResponseListener listener) {
        this.op = op;
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        listener.onResponse(client.acknowledge(params.w), params.w);
        return null;
    }
}
