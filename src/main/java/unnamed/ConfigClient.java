package unnamed;

import android.content.Context;

/**
 * The client of Google Play services' app set id. Play services are not on this machine, so a
 * fetch fails as the service does when it is missing (status 17, API unavailable), and the
 * caller falls back to its local store.
 */
public class ConfigClient {
    public final Context context;
    public final DefaultConfig options;

    public ConfigClient(Context context, DefaultConfig options) {
        this.context = context;
        this.options = options;
    }

    public ConfigTask fetch() {
        ConfigTask task = new ConfigTask();
        task.setException(new StatusResult(new com.google.android.gms.common.api.Status(17, "API unavailable")));
        return task;
    }
}
