/*
 * Interface with three view hooks: onReset, bindView taking a View, and onRelease.
 */
package unnamed;

import android.view.View;

public interface ViewStateListener {
    void onReset();

    void bindView(View view);

    void onRelease();
}
