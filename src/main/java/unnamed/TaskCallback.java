package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * The tooltip of a view before API 26: a long click shows the text. current is the tooltip on
 * screen, pending the one about to be shown.
 */
public class TaskCallback implements View.OnLongClickListener {
    public static TaskCallback current;
    public static TaskCallback pending;

    public final CharSequence text;
    public final View view;
    private Toast toast;

    public TaskCallback(CharSequence text, View view) {
        this.text = text;
        this.view = view;
        view.setOnLongClickListener(this);
    }

    public static void setCurrent(TaskCallback tooltip) {
        if (current != null && current != tooltip) {
            current.hide();
        }
        current = tooltip;
    }

    @Override
    public boolean onLongClick(View v) {
        setCurrent(this);
        toast = Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        return true;
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (current == this) {
            current = null;
        }
        if (pending == this) {
            pending = null;
        }
    }
}
