/*
 * Arranges a deferred upload for the measurement runtime. Below API 24 it sets a repeating alarm
 * that broadcasts to a named receiver. From API 24 it builds a JobScheduler job and tries a
 * reflectively found scheduleAsPackage before falling back to schedule. scheduleUpload first
 * clears the earlier alarm, task and job through cancelUpload, and for delays below the configured
 * minimum it may also arm an in-process ComponentTask.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Schedules and cancels measurement uploads through an alarm or, from API 24, a job.
 */
public final class UploadScheduler2 extends ManagedComponent {
    /**
     * Null until getUploadTask first runs, so read it only through that method.
     */
    public ComponentTask uploadTask;
    /**
     * Cached by getJobId so the package-name hash is computed once.
     */
    public Integer jobId;
    /**
     * Initialized after the superclass constructor sets runtime; it may be null when the service
     * is absent, and each use here checks for that.
     */
    public final AlarmManager alarmManager = (AlarmManager) ((MeasurementRuntime) this.runtime).context.getSystemService("alarm");

    public UploadScheduler2(ComponentManager manager) {
        super(manager);
    }

    /**
     * Cancels the upload alarm and, from API 24, the upload job.
     */
    @Override
    public final void cancel() {
        // Unlike cancelUpload, this skips state verification, logging and the in-process task.
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            alarmManager.cancel(getAlarmPendingIntent());
        }
        if (Build.VERSION.SDK_INT >= 24) {
            JobScheduler jobScheduler = (JobScheduler) ((MeasurementRuntime) this.runtime).context.getSystemService("jobscheduler");
            if (jobScheduler != null) {
                jobScheduler.cancel(getJobId());
            }
        }
    }

    /**
     * Clears all three upload paths: the alarm, the in-process task and, from API 24, the job.
     */
    public final void cancelUpload() {
        verifyState();
        MeasurementRuntime appM = (MeasurementRuntime) this.runtime;
        AnalyticsTracker tracker = appM.tracker;
        MeasurementRuntime.checkInitialized(tracker);
        tracker.verboseLog.log("Unscheduling upload");
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            alarmManager.cancel(getAlarmPendingIntent());
        }
        getUploadTask().cancel();
        if (Build.VERSION.SDK_INT >= 24) {
            JobScheduler jobScheduler = (JobScheduler) appM.context.getSystemService("jobscheduler");
            if (jobScheduler != null) {
                jobScheduler.cancel(getJobId());
            }
        }
    }

    /**
     * Schedules the next upload to occur millis number of milliseconds after this method is called.
     *
     * @param millis The number of milliseconds to wait before the upload occurs.
     */
    public final void scheduleUpload(long millis) {
        verifyState();
        MeasurementRuntime appM = (MeasurementRuntime) this.runtime;
        // A disabled receiver or service is only logged, and scheduling still goes ahead.
        if (!MeasurementUtils.isReceiverEnabled(appM.context)) {
            AnalyticsTracker tracker = appM.tracker;
            MeasurementRuntime.checkInitialized(tracker);
            tracker.errorLog.log("Receiver not registered/enabled");
        }
        if (!MeasurementUtils.isServiceEnabled(appM.context)) {
            AnalyticsTracker tracker = appM.tracker;
            MeasurementRuntime.checkInitialized(tracker);
            tracker.errorLog.log("Service not registered/enabled");
        }
        // Clearing first makes each call replace any pending alarm, job or task rather than add to
        // them.
        cancelUpload();
        AnalyticsTracker analyticsTracker = appM.tracker;
        MeasurementRuntime.checkInitialized(analyticsTracker);
        analyticsTracker.verboseLog.logWithValue(Long.valueOf(millis), "Scheduling upload, millis");
        appM.clock.getClass();
        // First alarm trigger in the elapsed-realtime base; for example, millis 60000 fires about
        // a minute from now.
        long jElapsedRealtime = SystemClock.elapsedRealtime() + millis;
        appM.getClass();
        // A negative configured minimum is clamped to 0.
        long jMax = Math.max(0L, ((Long) ConfigKeys.minimumUploadDelay.get(null)).longValue());
        // A short delay also arms the local task while its scheduledTime is 0; for example, a
        // minimum of 5000 with millis 2000 schedules it for 2000, while millis 8000 leaves it
        // alone.
        if (millis < jMax && getUploadTask().scheduledTime == 0L) {
            getUploadTask().schedule(millis);
        }
        appM.getClass();
        if (Build.VERSION.SDK_INT < 24) {
            AlarmManager alarmManager = this.alarmManager;
            if (alarmManager != null) {
                appM.getClass();
                // Repeats at the larger of the configured interval and millis; for example, an
                // interval of 3600000 with millis 7200000 repeats every 7200000.
                alarmManager.setInexactRepeating(2, jElapsedRealtime, Math.max(((Long) ConfigKeys.uploadInterval.get(null)).longValue(), millis), getAlarmPendingIntent());
                return;
            }
            // Without an alarm manager, only the local task can be scheduled on these versions.
            return;
        }
        Context context = appM.context;
        ComponentName componentName = new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementJobService");
        int iJobId = getJobId();
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putString("action", "com.google.android.gms.measurement.UPLOAD");
        // The job may run once millis have passed and is forced to run by twice millis; for
        // example, millis 30000 gives a window from 30000 to 60000.
        JobInfo jobInfoBuild = new JobInfo.Builder(iJobId, componentName).setMinimumLatency(millis).setOverrideDeadline(millis + millis).setExtras(persistableBundle).build();
        Method method = JobSchedulerMethods.scheduleAsPackage;
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        jobScheduler.getClass();
        Method method2 = JobSchedulerMethods.scheduleAsPackage;
        // The reflective path is taken only when the method was found and SchedulePermission.check
        // returns 0.
        if (method2 != null && SchedulePermission.check(context) == 0) {
            Method method3 = JobSchedulerMethods.myUserId;
            // The user id stays 0 when myUserId is missing, returns null or throws.
            int iIntValue = 0;
            if (method3 != null) {
                try {
                    Integer num = (Integer) method3.invoke(UserHandle.class, new Object[0]);
                    if (num != null) {
                        iIntValue = num.intValue();
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    if (Log.isLoggable("JobSchedulerCompat", 6)) {
                        Log.e("JobSchedulerCompat", "myUserId invocation illegal", e);
                    }
                }
            }
            try {
                // Either result ends the method, so a reflective call that completes never falls
                // through to schedule.
                if (((Integer) method2.invoke(jobScheduler, jobInfoBuild, "com.google.android.gms", Integer.valueOf(iIntValue), "UploadAlarm")) != null) {
                    return;
                } else {
                    return;
                }
            } catch (IllegalAccessException | InvocationTargetException e2) {
                // A failed reflective call falls through to the plain schedule below.
                Log.e("UploadAlarm", "error calling scheduleAsPackage", e2);
            }
        }
        jobScheduler.schedule(jobInfoBuild);
    }

    public final int getJobId() {
        if (this.jobId == null) {
            // Hash of "measurement" plus the package name, so every call in the same package gets
            // the same id and cancel can find the job; the value may be negative.
            this.jobId = "measurement".concat(String.valueOf(((MeasurementRuntime) this.runtime).context.getPackageName())).hashCode();
        }
        return this.jobId;
    }

    public final PendingIntent getAlarmPendingIntent() {
        Context context = ((MeasurementRuntime) this.runtime).context;
        // Built from the same class name, action and request code 0 each time, so cancel matches
        // the alarm set by scheduleUpload.
        return PendingIntent.getBroadcast(context, 0, new Intent().setClassName(context, "com.google.android.gms.measurement.AppMeasurementReceiver").setAction("com.google.android.gms.measurement.UPLOAD"), PendingIntentFlags.FLAGS);
    }

    public final DelayedTask getUploadTask() {
        if (this.uploadTask == null) {
            // Bound to this component and the manager's host.
            this.uploadTask = new ComponentTask(this, this.manager.host, 1);
        }
        return this.uploadTask;
    }
}
