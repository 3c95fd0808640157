package unnamed;

public class PreferenceStore {
    public LocalDatabase database;

    public Object insertion;
}
