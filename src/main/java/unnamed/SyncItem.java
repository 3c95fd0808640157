package unnamed;

public class SyncItem {
}
