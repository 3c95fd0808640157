package unnamed;

/** When the crash log session started, and its breadcrumb writer. */
public class BreadcrumbState {
    public long startTime;
    public BreadcrumbController controller;

    /** Adds the entry to the state's breadcrumbs. */
    public static void record(BreadcrumbState state, AdManagerBuilder entry) {
        state.controller.breadcrumbs.add(String.valueOf(entry));
    }
}
