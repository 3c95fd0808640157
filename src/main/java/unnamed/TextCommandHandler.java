/*
 * Contract for taking a text command, dispatching work items and reporting running state.
 */
package unnamed;

public interface TextCommandHandler {
   void handleCommand(String command);

   void dispatchItems(WorkItem... items);

   boolean isRunning();
}
