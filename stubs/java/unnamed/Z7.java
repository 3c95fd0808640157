// Stand-in for Play Billing (not served here): the billing client. There is no store: the
// connection is made at once, queries answer unpaid (no purchase, no product details), and only a
// test's own call to setPurchasesForTest() puts a purchase there.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class Z7 {
    static final Lx TIMEOUT = new Lx(-3);
    static final Lx OK = new Lx(0);
    private static final ArrayList<Xr> purchases = new ArrayList<>();

    /** The library's event log. */
    public final Logger f = new Logger();
    /** Whether consuming is supported. */
    public boolean l = true;
    private boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static final class Logger {
        public final void n(Object entry) {
            Log.w("BillingClient", String.valueOf(entry));
        }
    }

    /** For tests only: the purchases the store reports from now on. */
    public static void setPurchasesForTest(List<Xr> list) {
        purchases.clear();
        purchases.addAll(list);
    }

    public final void startConnection(Runnable onSetupFinished) {
        ready = true;
        handler.post(onSetupFinished);
    }

    public final void endConnection() {
        ready = false;
    }

    /** Whether the client is connected. */
    public final boolean a() {
        return ready;
    }

    public final Handler b() {
        return handler;
    }

    /** The result of the current connection. */
    public final Lx c() {
        return ready ? OK : kJ.k;
    }

    /** Runs a call to the store; here it runs at once, so it never times out. */
    public final Future e(Callable call, long timeoutMillis, Runnable onTimeout, Handler callbackHandler) {
        FutureTask task = new FutureTask(call);
        task.run();
        return task;
    }

    public final List<Xr> queryPurchases() {
        return ready ? new ArrayList<>(purchases) : new ArrayList<>();
    }

    public final ArrayList<jv> querySkuDetails(List<String> productIds) {
        return new ArrayList<>();
    }

    final Lx acknowledge(String token) {
        for (Xr purchase : purchases) {
            if (token != null && token.equals(purchase.c.optString("purchaseToken"))) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (org.json.JSONException e) {
                    return kJ.h;
                }
                return OK;
            }
        }
        return new Lx(8);
    }
}
