package unnamed;

import my.wallets.lite.ActivityMain3;

/** Runs once the billing connection is ready: kind 11 loads the main screen's purchases. */
public final class Callback3 implements Runnable {
    public final int kind;
    public final Object owner;

    public Callback3(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (kind == 11) {
            BillingManager billing = ((ActivityMain3) owner).backgroundTask;
            if (billing != null) {
                billing.refresh();
            }
        }
    }
}
