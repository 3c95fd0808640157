package unnamed;

import android.util.Log;

/** Receives the answer to acknowledging or consuming a purchase. */
public final class BillingResponseListener {
    public final Holder holder;

    public BillingResponseListener(Holder holder) {
        this.holder = holder;
    }

    public final void onResponse(Lx result, String purchaseToken) {
        if (result.b != 0) {
            Log.w("BillingManager", "purchase " + purchaseToken + " not acknowledged: " + result.b);
        }
    }
}
