/*
 * Holds one shared SyncLock and one Executor2 built with the argument 2.
 */
package unnamed;

public abstract class Constants2 {
    public static final SyncLock lock = new SyncLock();
    public static final Executor2 executor = new Executor2(2);
}
