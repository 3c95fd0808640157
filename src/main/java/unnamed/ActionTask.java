/*
 * Runnable that passes a stored request, callback and argument pair to the handler of the owner's
 * target, picking one of three handler callbacks by kind. The pair must hold an Integer first and
 * a TimestampedKey second, and the owner's target must be a Sender, or the casts in run throw
 * ClassCastException.
 */
package unnamed;

import android.util.Pair;

public final class ActionTask implements Runnable {

    public final ConsumerCall callback;
    public final Listener owner;
    public final int kind;
    public final Request request;
    public final Pair args;

    public ActionTask(Listener owner, Pair args, Request request, ConsumerCall callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.args = args;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        Listener owner = this.owner;
        // Kind 0 calls onStarted and 1 calls onCompleted; any other value, such as 2 or -1, falls
        // through to onCanceled.
        switch (kind) {
            case 0:
                ((Sender) owner.target).handler.onStarted((Integer) args.first, (TimestampedKey) args.second, request, callback);
                break;
            case 1:
                ((Sender) owner.target).handler.onCompleted((Integer) args.first, (TimestampedKey) args.second, request, callback);
                break;
            default:
                ((Sender) owner.target).handler.onCanceled((Integer) args.first, (TimestampedKey) args.second, request, callback);
        }
    }
}
