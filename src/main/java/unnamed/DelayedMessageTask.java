/*
 * Timer task that posts an empty Message through the given handler each time it fires, so the real
 * work runs on the handler's thread. taskType decides whether the task then cancels itself: types
 * 0, 2 and 5 stop after one run, and types 1, 3, 4 and 6 to 10 keep running as scheduled. Any
 * other type treats target as an ActivityOperation. It posts only while that operation is started;
 * otherwise it cancels and clears the operation's refresh timer.
 */
package unnamed;

import android.os.Handler;

import java.util.TimerTask;

import my.wallets.lite.transaction.ActivityOperation;

public final class DelayedMessageTask extends TimerTask {
    /**
     * The numbered cases handle 0 to 10; any other value takes the default branch, which needs
     * target to be an ActivityOperation.
     */
    public final int taskType;
    public final Object target;
    public final Handler handler;

    @Override
    public final void run() {
        switch(taskType) {
            case 0:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                    // cancel is inside the try, so if sending throws, a type 0 task stays
                    // scheduled. Types 2 and 5 cancel after the try whatever happens.
                    this.cancel();

                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                this.cancel();
                return;
            case 3:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 5:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                }
                // Type 5 drops a failed send without printing the trace, then cancels.
                this.cancel();
                return;

            case 6:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 7:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 8:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 9:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 10:
                try {
                    Handler mHandler = this.handler;
                    mHandler.sendMessage(mHandler.obtainMessage());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {

                    // Cancelling the operation's Timer stops every task scheduled on it, not only
                    // this one, and the field is then set to null.
                    if (!((ActivityOperation)this.target).started) {
                        if (((ActivityOperation)this.target).refreshTimer != null)
                            ((ActivityOperation)this.target).refreshTimer.cancel();
                        ((ActivityOperation)this.target).refreshTimer = null;
                    } else {
                        Handler mHandler = this.handler;
                        mHandler.sendMessage(mHandler.obtainMessage());
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    /**
     * target is read only by the default branch.
     */
    public DelayedMessageTask(Object target, Handler handler, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.handler = handler;
    }
}
