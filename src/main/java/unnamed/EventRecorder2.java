/*
 * Records, per package name, a code for the last callback received: 1 for granted, 2 for notify
 * and 3 for a result, ignoring the message. The remaining callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;

public final class EventRecorder2 implements Listener4 {

    public final Bundle bundle = new Bundle();

    @Override
    public final synchronized void onGranted(String packageName) {
        bundle.putInt(packageName, 1);
    }

    @Override
    public final synchronized void onNotify(String packageName) {
        bundle.putInt(packageName, 2);
    }

    @Override
    public final void onNone() {
    }

    @Override
    public final synchronized void onResult(String packageName, String message) {
        bundle.putInt(packageName, 3);
    }

    @Override
    public final void onHide(String connId) {
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Returns a copy made under the same lock, so the caller's bundle does not change with later
     * callbacks.
     */
    public final synchronized Bundle getBundle() {
        return new Bundle(bundle);
    }
}
