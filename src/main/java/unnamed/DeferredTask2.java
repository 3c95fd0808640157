/*
 * Runnable that triggers a load on an AsyncLoader, either at once or by handing the work to the
 * loader's executor.
 */
package unnamed;

public final class DeferredTask2 implements Runnable {
    public final AsyncLoader target;
    public final int kind;
    
    public DeferredTask2(AsyncLoader target, int i) {
        this.kind = i;
        this.target = target;
    }
    
    @Override
    public final void run() {
        // Kind 0 posts a kind-2 task, which falls to default and loads on the executor's thread.
        // Other kinds load on the calling thread.
        switch (this.kind) {
            default: {
                this.target.load();
                break;
            }
            case 1: {
                this.target.load();
                break;
            }
            case 0: {
                this.target.getClass();
                this.target.executor.execute(new DeferredTask2(this.target, 2));
                break;
            }
        }
    }
}
