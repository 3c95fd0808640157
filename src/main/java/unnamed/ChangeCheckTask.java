package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

/**
 * Start of a run with nothing waiting for upload. The server request that would tell whether
 * anything changed is not in the checkout, so the task always answers "changed" and clicks the
 * button that runs the full sync.
 */
public final class ChangeCheckTask extends AsyncTask<String, Void, Void> {
    public final Button changedButton;

    public ChangeCheckTask(Context context, String login, String password, Button changedButton, Button unchangedButton,
                           Button wrongPassButton, Button errorButton, Button closeButton, Button retryButton) {
        this.changedButton = changedButton;
    }

    @Override
    protected Void doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (changedButton != null) {
            changedButton.performClick();
        }
    }
}
