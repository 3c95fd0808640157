/*
 * Checked exception for failing to obtain a remote context, with a default or custom message.
 */
package unnamed;

public final class RemoteContextException extends Exception {
   public RemoteContextException() {
      super("Could not get remote context.");
   }

   public RemoteContextException(String message, Exception cause) {
      super(message, cause);
   }
}
