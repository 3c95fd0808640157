package unnamed;

import android.view.View;

import my.wallets.lite.Activity_editPurse;

/**
 * Icon-loaded callback of a UiTaskRunnable step: 6 lays out the edit-purse icon button again
 * once its icon is drawn.
 */
public final class TaskClickListener implements View.OnClickListener {
    public final int mode;
    public final UiTaskRunnable task;

    public TaskClickListener(int mode, UiTaskRunnable task) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (mode == 6) {
            ((Activity_editPurse) task.target).okButton.requestLayout();
        }
    }
}
