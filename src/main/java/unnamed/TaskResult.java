/*
 * Holds a success flag with an optional error, plus shared SUCCESS and FAILURE instances that have
 * no error.
 */
package unnamed;

public final class TaskResult {
	public static TaskResult FAILURE;
	public static TaskResult SUCCESS;
	public final boolean success;
	public final Throwable error;

	static {
		// When shared instances are disabled, SUCCESS and FAILURE stay null, so callers must build
		// their own TaskResult.
		if (Config.disableSharedInstances) {
			FAILURE = null;
			SUCCESS = null;
		} else {
			FAILURE = new TaskResult(false, null);
			SUCCESS = new TaskResult(true, null);
		}
	}

	public TaskResult(boolean success, Throwable error) {
		this.success = success;
		this.error = error;
	}
}
