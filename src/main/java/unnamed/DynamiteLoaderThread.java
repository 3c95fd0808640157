package unnamed;

/** The thread that loads dynamic modules. */
public class DynamiteLoaderThread extends Thread {
    public DynamiteLoaderThread(ThreadGroup group) {
        super(group, "GmsDynamite");
    }
}
