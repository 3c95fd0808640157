package unnamed;

/** Thrown by a failed task's getResult; the cause is the task's exception. */
public class TaskException extends RuntimeException {
    public TaskException(Throwable cause) {
        super(cause);
    }
}
