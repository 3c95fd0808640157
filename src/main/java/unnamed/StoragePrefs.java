package unnamed;

/** Where the app keeps its folders: 0 is external storage; null (the default) the app's own files. */
public class StoragePrefs {
    public static Integer storageLocation;

    public static Integer getStorageLocation() {
        return storageLocation;
    }
}
