package unnamed;

public class StoragePrefs {
    public static Integer getStorageLocation() {
        return null;
    }
}
