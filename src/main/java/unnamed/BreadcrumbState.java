package unnamed;

/** When the crash log session started, and its breadcrumb writer. */
public class BreadcrumbState {
    public long startTime;
    public BreadcrumbController controller;
}
