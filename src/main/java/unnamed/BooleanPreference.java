/*
 * Caches one boolean preference under key: the first getValue reads the store, using defaultValue
 * when absent, and later calls return the cache; setValue writes through with apply and updates
 * the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final SessionStore store;
    public final String key;
    public final boolean defaultValue;
    public boolean value;
    public boolean loaded;
    
    public BooleanPreference(SessionStore store, String key, boolean defaultValue) {
        this.store = store;
        AbstractStyleHolder.checkKey(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }
    
    /**
     * Leaves loaded unchanged, so a later first getValue still reads the store once.
     */
    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = store.preferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
        this.value = value;
    }
    
    public final boolean getValue() {
        if (!loaded) {
            this.loaded = true;
            this.value = store.preferences().getBoolean(key, defaultValue);
        }
        return value;
    }
}
