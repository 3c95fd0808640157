/*
 * Wraps the ads initialization as a Runnable, so whatever thread or executor runs it calls
 * settings.runInitialization with the stored context.
 */
package unnamed;

import android.content.Context;

/** Runs the ads initialization off the calling thread. */
public class InitializeTask implements Runnable {
    public final MobileAdsSettings settings;
    public final Context context;
    public final int kind;

    public InitializeTask(MobileAdsSettings settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        settings.runInitialization(context);
    }
}
