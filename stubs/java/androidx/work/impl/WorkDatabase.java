// Stand-in for WorkManager's database (androidx.work is not on the class path): its preference
// table and transaction calls, kept in memory.
package androidx.work.impl;

import unnamed.PreferenceStore;

public class WorkDatabase {
    private final PreferenceStore preferences = new PreferenceStore();

    /** Begins a transaction. */
    public void c() {
        preferences.database.beginTransaction();
    }

    /** Ends the transaction. */
    public void f() {
        preferences.database.endTransaction();
    }

    /** Marks the transaction successful. */
    public void h() {
        preferences.database.setTransactionSuccessful();
    }

    /** The preference table. */
    public PreferenceStore j() {
        return preferences;
    }
}
