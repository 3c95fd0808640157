package unnamed;

public class TaskResultClickListener {
    public TaskResultClickListener(UiTaskRunnable a0, AppHelper a1, int a2) {
    }
}
