package unnamed;

import android.view.View;

/** Receives the result of a ButtonResultTask: result 0 is success, 1 failure. */
public class TaskResultClickListener implements View.OnClickListener {
    public final UiTaskRunnable task;
    public final AppHelper helper;
    public final int result;
    public boolean clicked;

    public TaskResultClickListener(UiTaskRunnable task, AppHelper helper, int result) {
        this.task = task;
        this.helper = helper;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        clicked = true;
        // success runs the second step that the ClickHandler3 behind the task holds
        if (result == 0 && task.target instanceof ClickHandler3) {
            Object next = ((ClickHandler3) task.target).secondary;
            if (next instanceof View.OnClickListener) {
                ((View.OnClickListener) next).onClick(v);
            }
        }
    }
}
