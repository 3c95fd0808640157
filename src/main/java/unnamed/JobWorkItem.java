package unnamed;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Work item carrying an Intent and start id for a JobIntentService; completing it calls stopSelf
 * with that id.
 */
public final class JobWorkItem implements JobWork {
    public final Intent intent;
    public final int startId;
    public final JobIntentService service;

    public JobWorkItem(JobIntentService jobIntentService, Intent intent, int startId) {
        this.service = jobIntentService;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public final void complete() {
        // stopSelf(int) stops the service only if startId is still its most recent start id, so a
        // newer request keeps it running.
        this.service.stopSelf(this.startId);
    }

    @Override
    public final Intent getIntent() {
        return this.intent;
    }
}
