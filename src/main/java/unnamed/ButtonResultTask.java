package unnamed;

import android.os.AsyncTask;
import android.widget.Button;

/** Reports through buttons: the success button once the task has run, else the failure button. */
public class ButtonResultTask extends AsyncTask<String, Void, Boolean> {
    public final Button successButton;
    public final Button failButton;
    public final Button errorButton;

    public ButtonResultTask(Button successButton, Button failButton, Button errorButton) {
        this.successButton = successButton;
        this.failButton = failButton;
        this.errorButton = errorButton;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        (ok != null && ok ? successButton : failButton).performClick();
    }
}
