package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The app set id kept on this device: made once and stored in the app's preferences. */
public class ConfigStore {
    public static ConfigStore instance;

    public final Context context;

    public ConfigStore(Context context) {
        this.context = context;
    }

    public ConfigTask fetch() {
        SharedPreferences prefs = context.getSharedPreferences("app_set_id_storage", 0);
        String id = prefs.getString("app_set_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("app_set_id", id).apply();
        }
        return ConfigTask.forResult(id);
    }
}
