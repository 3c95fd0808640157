/*
 * Merges each received bundle into one extras Bundle, where later values replace earlier ones
 * under the same key, and then notifies observers with BUNDLE_UPDATED.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

public final class ResultBundleCollector extends ObservableTarget implements ClickListener {
    public final Bundle extras = new Bundle();

    public ResultBundleCollector(Set set) {
        super(set);
    }

    @Override
    public final synchronized void onBundleReceived(String name, Bundle source) {
        this.extras.putAll(source);
        this.dispatchAll(DispatchActions.BUNDLE_UPDATED);
    }
}
