package unnamed;

/** A task that is completed once, with a value or an exception, unless cancelled. */
public class ConfigTask extends ObservableSource {
    public boolean cancelled;
    public Object result;

    public void setException(Exception e) {
        exception = e;
        complete = true;
    }

    public static ConfigTask forResult(Object value) {
        ConfigTask task = new ConfigTask();
        task.result = value;
        task.complete = true;
        return task;
    }
}
