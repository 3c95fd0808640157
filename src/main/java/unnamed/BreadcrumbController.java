/*
 * Runs breadcrumb writes on one worker thread, in order, into a shared list of breadcrumb strings.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Writes breadcrumbs on its own thread. */
public class BreadcrumbController {
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final java.util.ArrayList<String> breadcrumbs = new java.util.ArrayList<>();
}
