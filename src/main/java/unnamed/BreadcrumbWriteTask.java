/*
 * Task that appends one line, its timestamp then its message, to its controller's breadcrumb list.
 */
package unnamed;

/** Adds one breadcrumb (time since start and text) to the log. */
public class BreadcrumbWriteTask implements Runnable {
    public final BreadcrumbController controller;
    public final long timestamp;
    public final String message;

    public BreadcrumbWriteTask(BreadcrumbController controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        // Locks the list itself because ArrayList does not synchronize and another thread may add
        // to it.
        synchronized (controller.breadcrumbs) {
            // E.g. timestamp 1500 with message "open" adds "1500 open".
            controller.breadcrumbs.add(timestamp + " " + message);
        }
    }
}
