/*
 * A process-wide singleton, created lazily by getInstance, that holds initialization flags,
 * pending listeners and a lazily made setting manager. runInitialization sets the flags under lock
 * and drops the waiting listeners.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** The ads SDK's initialization state, one for the process. */
public class MobileAdsSettings {
    private static MobileAdsSettings instance;

    public final Object lock = new Object();
    public final Object settingManagerLock = new Object();
    public final ArrayList listeners = new ArrayList();
    public boolean initializing;
    public boolean initialized;
    public SettingManagerProxy settingManager;
    public final RequestSettings requestSettings = new RequestSettings();

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized MobileAdsSettings getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettings();
        }
        return instance;
    }

    public String getInitializationStatus() {
        // initialized is checked first, so once runInitialization has run the status reads "ready"
        // whatever initializing holds.
        return initialized ? "ready" : (initializing ? "initializing" : "not initialized");
    }

    public void createSettingManager(Context context) {
        // Created only once; later calls keep the existing proxy and do not use the context.
        if (settingManager == null) {
            settingManager = new SettingManagerProxy();
        }
    }

    /** Ends initialization: the waiting listeners are released. */
    public void runInitialization(Context context) {
        synchronized (lock) {
            initialized = true;
            initializing = false;
            listeners.clear();
        }
    }
}
