/*
 * Packs a job code and two untyped objects into a Runnable; run() casts target and payload to the
 * types its case expects, so a wrong pairing fails with ClassCastException when run, not when
 * built. Jobs include sending the current screen to a remote measurement service, queueing work
 * and building upload components, installing an event interceptor, completing chained tasks and
 * their listeners, running queued actions, and adjusting chart margins and list rows. Jobs 7, 8
 * and 9 read a holder's callback while locked on the holder's target object.
 */
package unnamed;

import android.content.ComponentName;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import my.wallets.lite.report.Activity_reportOperation;
import my.wallets.lite.view.ScrollViewMW;

// Runnable that performs one of several unrelated jobs, selected by taskType.
final public class TaskRunnable implements Runnable {

    final public int taskType;
    final public Object target;
    final public Object payload;

    /**
     * General constructor; the caller must pair target and payload with the types the chosen case
     * casts them to.
     */
    public TaskRunnable(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Job 2 keeps the controller in payload and the task in target, the reverse of job 3, which
     * expects the controller in target.
     */
    public TaskRunnable(UploadController controller, Runnable task) {
        this.taskType = 2;
        this.payload = controller;
        this.target = task;
    }

    /**
     * Job 11 runs the callable and stores its outcome in the given task.
     */
    public TaskRunnable(ConfigTask task, Callable callable) {
        this.taskType = 11;
        this.payload = task;
        this.target = callable;
    }

    /**
     * Locks on the holder's target and re-reads its callback, so a null callback drops the
     * failure; the source must hold a non-null exception or checkNotNull throws.
     */
    private void deliverException() {
        synchronized (((CompletionHolder) this.target).target) {
            Object listener = ((CompletionHolder) this.target).callback;
            if (listener != null) {
                Exception exception = ((ObservableSource) this.payload).getException();
                Preconditions.checkNotNull(exception);
                ((FailureCallback) listener).onFailure(exception);
            }
        }
    }

    /**
     * Same locking as deliverException, handing the source's result to a ResultCallback3.
     */
    private void deliverResult() {
        synchronized (((CompletionHolder) this.target).target) {
            Object listener = ((CompletionHolder) this.target).callback;
            if (listener != null) {
                ((ResultCallback3) listener).onResult(((ObservableSource) this.payload).getResult());
            }
        }
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                ScreenReporter reporter = (ScreenReporter) this.target;
                RemoteMeasurementService service = reporter.remoteService;
                Object host = reporter.appMeasurement;
                // Without a connected service the screen is only logged as an error and this job
                // ends.
                if (service == null) {
                    MeasurementLogger log = ((MeasurementRuntime) host).logger;
                    MeasurementRuntime.ensureInitialized(log);
                    log.error.log("Failed to send current screen to service");
                } else {
                    try {
                        ConsentEvent event = (ConsentEvent) this.payload;
                        // A null event sends zero time and null names; the package name is sent in
                        // both cases.
                        if (event == null) {
                            service.setCurrentScreen(0L, null, null, ((MeasurementRuntime) host).context.getPackageName());
                        } else {
                            service.setCurrentScreen(event.time, event.screenName, event.screenClass,
                                    ((MeasurementRuntime) host).context.getPackageName());
                        }
                        // Marked sent only after setCurrentScreen returns without RemoteException.
                        reporter.markSent();
                    } catch (RemoteException e) {
                        MeasurementLogger log = ((MeasurementRuntime) reporter.appMeasurement).logger;
                        MeasurementRuntime.ensureInitialized(log);
                        log.error.logOne(e, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            case 1: {
                // Delegates to ScreenReporter.handleServiceConnected with the holder's reporter
                // and the connected component name.
                ScreenReporter.handleServiceConnected(((ServiceHolder) this.target).reporter, ((ComponentName) this.payload));
                return;
            }
            case 2: {
                UploadController controller = (UploadController) this.payload;
                // Readiness and worker-thread checks run before pendingTasks is created or
                // touched; drainPending then processes the list with the new task added last.
                controller.checkReady();
                Runnable task = (Runnable) this.target;
                controller.getScheduler().checkOnWorkerThread();
                if (controller.pendingTasks == null) {
                    controller.pendingTasks = new ArrayList<>();
                }

                controller.pendingTasks.add(task);
                controller.drainPending();
                return;
            }
            case 3: {
                UploadController controller = (UploadController) this.target;
                controller.getScheduler().checkOnWorkerThread();
                // Builds components in a fixed order, calling init on each before storing it on
                // the controller; the config step needs configStore set, else checkNotNull throws.
                controller.componentInitializer = new ComponentInitializer(controller);
                UploadWorker worker = new UploadWorker(controller);
                worker.init();
                controller.uploadWorker = worker;
                UploadConfig config = controller.getUploadConfig();
                ConfigStore store = controller.configStore;
                Preconditions.checkNotNull(store);
                config.configStore = store;
                UploadCounter counter = new UploadCounter(controller);
                counter.init();
                controller.uploadCounter = counter;
                UploadScheduler scheduler = new UploadScheduler(controller);
                scheduler.init();
                controller.uploadScheduler = scheduler;
                UploadStarter starter = new UploadStarter(controller, 1);
                starter.init();
                controller.uploadStarter = starter;
                UploadPlanner planner = new UploadPlanner(controller);
                planner.init();
                controller.uploadPlanner = planner;
                controller.uploadQueue = new UploadQueue(controller);
                // A count mismatch is only logged, and startup continues.
                if (controller.expectedComponents != controller.initializedComponents) {
                    MeasurementLogger log = controller.getLogger();
                    Integer expected = controller.expectedComponents;
                    Integer initialized = controller.initializedComponents;
                    log.error.logTwo(expected, "Not all upload components initialized", initialized);
                }

                // initialized is set before the worker starts and upload begins; the worker-thread
                // check is repeated before uploadWorker is read.
                controller.initialized = true;
                controller.getScheduler().checkOnWorkerThread();
                UploadWorker startedWorker = controller.uploadWorker;
                UploadController.prepareWorker(startedWorker);
                startedWorker.start();
                // The timestamp is written only while it still reads 0, so later runs keep the
                // first value stored.
                if (controller.uploadCounter.timestamp.get() == 0L) {
                    StoredLong timestamp = controller.uploadCounter.timestamp;
                    timestamp.set(System.currentTimeMillis());
                }

                controller.startUpload();
                return;
            }
            case 4: {
                ConsentHelper helper = ((AppMeasurementDynamiteService) this.target).w.consentHelper;
                MeasurementRuntime.ensureActive(helper);
                EventInterceptor interceptor = (EventInterceptor) this.payload;
                // Main-thread and initialization checks run before the interceptor slot changes.
                helper.checkMain();
                helper.checkInitialized();
                // A non-null interceptor may replace only itself or an empty slot; a different
                // existing one makes checkState throw IllegalStateException. Null is always
                // accepted and clears the slot.
                if (interceptor != null) {
                    EventInterceptor current = helper.eventInterceptor;
                    if (interceptor != current) {
                        Preconditions.checkState(current == null, "EventInterceptor already set.");
                    }
                }
                helper.eventInterceptor = interceptor;
                return;
            }
            case 5: {
                ExecutorCallback callback = (ExecutorCallback) this.target;
                // A cancelled source cancels the sink without running the continuation.
                if (((ConfigTask) this.payload).cancelled) {
                    callback.resultSink.cancel();
                } else {
                    Object result;
                    try {
                        result = ((ResultContinuation) callback.registrarHook).fixTaskResult((ObservableSource) this.payload);
                    } catch (TaskException e) {
                        // TaskException is unwrapped to its cause when that cause is an Exception,
                        // so the sink gets the underlying failure; any other cause keeps the
                        // wrapper.
                        if (e.getCause() instanceof Exception) {
                            callback.resultSink.setException((Exception) e.getCause());
                        } else {
                            callback.resultSink.setException(e);
                        }
                        return;
                    } catch (Exception e) {
                        callback.resultSink.setException(e);
                        return;
                    }
                    // Reached only when the continuation returned without throwing.
                    callback.resultSink.setResult(result);
                }
                return;
            }
            case 6: {
                ExecutorCallback callback = (ExecutorCallback) this.target;
                ObservableSource next;
                try {
                    next = (ObservableSource) ((ResultContinuation) callback.registrarHook).fixTaskResult((ObservableSource) this.payload);
                } catch (TaskException e) {
                    if (e.getCause() instanceof Exception) {
                        callback.resultSink.setException((Exception) e.getCause());
                    } else {
                        callback.resultSink.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    callback.resultSink.setException(e);
                    return;
                }

                // The continuation must return a task; null becomes a NullPointerException
                // failure.
                if (next == null) {
                    callback.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    Executor2 executor = Constants2.executor;
                    // Chains this callback onto the returned task: a success holder, a subscribe
                    // call and a cancel holder, all on the shared executor, with flushListeners
                    // called after each holder is added.
                    ConfigTask nextTask = (ConfigTask) next;
                    CompletionHolder successHolder = new CompletionHolder(executor, (ResultCallback3) callback);
                    nextTask.listenerQueue.add(successHolder);
                    nextTask.flushListeners();
                    next.subscribe(executor, callback);
                    CompletionHolder cancelHolder = new CompletionHolder(executor, (CompletionCallback) callback);
                    nextTask.listenerQueue.add(cancelHolder);
                    nextTask.flushListeners();
                }
                return;
            }
            case 7: {
                // Uses the same lock as deliverException and deliverResult, but passes the whole
                // source rather than its result.
                synchronized (((CompletionHolder) this.target).target) {
                    Object listener = ((CompletionHolder) this.target).callback;
                    if (listener != null) {
                        ((ResultCallback2) listener).onResult((ObservableSource) this.payload);
                    }

                    return;
                }
            }
            case 8: {
                this.deliverException();
                return;
            }
            case 9: {
                this.deliverResult();
                return;
            }
            case 10: {
                CompletionHolder holder = (CompletionHolder) this.target;
                ConfigTask next;
                try {
                    // Any exception from getResult or convert lands in the catches below.
                    next = ((ConverterMap) holder.target).convert(((ObservableSource) this.payload).getResult());
                } catch (TaskException e) {
                    Exception failure = e;
                    if (e.getCause() instanceof Exception) {
                        failure = (Exception) e.getCause();
                    }
                    holder.onFailure(failure);
                    return;
                } catch (CancellationException e) {
                    holder.onCanceled();
                    return;
                } catch (Exception e) {
                    holder.onFailure(e);
                    return;
                }

                // Same chaining as job 6, but the listeners are the holder itself rather than an
                // ExecutorCallback.
                if (next != null) {
                    Executor2 executor = Constants2.executor;
                    CompletionHolder successHolder = new CompletionHolder(executor, (ResultCallback3) holder);
                    next.listenerQueue.add(successHolder);
                    next.flushListeners();
                    next.subscribe(executor, holder);
                    CompletionHolder cancelHolder = new CompletionHolder(executor, (CompletionCallback) holder);
                    next.listenerQueue.add(cancelHolder);
                    next.flushListeners();
                    return;
                }

                holder.onFailure(new NullPointerException("Continuation returned null"));
                return;
            }
            case 11: {
                ConfigTask task = (ConfigTask) this.payload;
                try {
                    // Every Throwable is caught: exceptions are stored as they are and other
                    // throwables are wrapped in RuntimeException, so the task completes and
                    // nothing escapes run.
                    task.setResult(((Callable) this.target).call());
                } catch (Exception e) {
                    task.setException(e);
                } catch (Throwable e) {
                    task.setException(new RuntimeException(e));
                }

                return;
            }
            case 12: {
                BreadcrumbState.record(((BreadcrumbState) this.target), ((AdManagerBuilder) this.payload));
                return;
            }
            case 13: {
                List actions = (List) this.payload;
                // Runs the actions in list order, then clears the list so a later pass does not
                // repeat them.
                for (QueuedAction action : (List<QueuedAction>) actions) {
                    action.perform();
                }

                actions.clear();
                return;
            }
            case 14: {
                List actions = (List) this.payload;
                // Same as job 13.
                for (QueuedAction action : (List<QueuedAction>) actions) {
                    action.perform();
                }

                actions.clear();
                return;
            }
            case 15: {
                MultiChartRenderer renderer = (MultiChartRenderer) this.payload;
                // The bottom margin is legendHeight minus minValue when positive, else
                // calculatorGroupId's value; for example 50 and 10 give 40, while 8 and 10 give -2
                // and fall back. The other three sides use defaultSegment.
                int padding = renderer.legendHeight - WalletConstants.minValue.intValue();
                int bottom = padding <= 0 ? WalletConstants.calculatorGroupId.intValue() : padding;
                renderer.margins = new int[]{WalletConstants.defaultSegment, WalletConstants.defaultSegment, bottom,
                        WalletConstants.defaultSegment};
                return;
            }
            case 16: {
                Activity_reportOperation activity = (Activity_reportOperation) this.target;
                // Skips the update once the activity is no longer active.
                if (activity.isActive) {
                    activity.updateVisibleItems((ScrollViewMW) this.payload, false);
                }

                return;
            }
            default: {
                // Any taskType not matched above, negatives included, lands here. The row is added
                // with width -2 (WRAP_CONTENT) and the container's current height, then faded in.
                ItemView itemView = (ItemView) this.target;
                View row = (LinearLayout) this.payload;
                itemView.addView(row, -2, itemView.container.getHeight());
                row.startAnimation(AnimationUtils.loadAnimation(itemView.context, android.R.anim.fade_in));
                return;
            }
        }
    }
}
