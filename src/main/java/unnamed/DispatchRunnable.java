/*
 * Runnable that forwards to a TaskCallback, chosen by kind: kind 0 calls complete(false), and
 * every other kind calls start, on whichever thread runs it.
 */
package unnamed;

public final class DispatchRunnable implements Runnable
{

    public final TaskCallback target;

    public final int kind;

    public DispatchRunnable(final TaskCallback target, final int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run()
    {
        final TaskCallback target = this.target;
        switch (kind)
        {
            case 0:
                target.complete(false);
                break;
            default:
                target.start();
                break;
        }
    }

}
