package unnamed;

import android.view.View;

public class TaskCallback {
    public static TaskCallback current;

    public static TaskCallback pending;

    public boolean view;

    public TaskCallback(CharSequence a0, View a1) {
    }

    public static void setCurrent(Object a0) {
    }

    public void hide() {
    }
}
