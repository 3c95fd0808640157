/*
 * What a change notification does depends on the constructor used. The no-argument constructor
 * sets mode 1, which increments CounterHolder.h on each change. The int constructor sets mode 0,
 * which sets SettingsFlag.d to true.
 */
package unnamed;

import android.database.ContentObserver;

public final class ContentChangeObserver extends ContentObserver {
    public final int mode;

    public ContentChangeObserver() {
        super(null);
        this.mode = 1;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        switch (this.mode) {
            case 1:
                CounterHolder.h.incrementAndGet();
                return;
            default:
                SettingsFlag.d.set(true);
                return;
        }
    }

    /**
     * The argument is ignored, so every value gives mode 0.
     */
    public ContentChangeObserver(int i) {
        super(null);
        this.mode = 0;
    }
}
