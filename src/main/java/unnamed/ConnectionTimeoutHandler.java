/*
 * Handler callback that processes delayed messages for the supervisor's service connections, which
 * are keyed by ConnectionConfig in the shared connectionRecords map. Message 0 drops a connection
 * that has no clients left, unbinding it first. Message 1 treats a connection still in state 3 as
 * timed out and reports it disconnected. Both branches run while holding the map's lock, so they
 * don't interleave with other code that synchronizes on it.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionTimeoutHandler implements Handler.Callback {
    public final ClientSupervisor supervisor;

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int what = message.what;
        // Returning false for any other code lets the Handler process the message itself.
        if (what != 0) {
          if (what != 1) {
            return false;
          }
          synchronized (supervisor.connectionRecords) {
            ConnectionConfig config = (ConnectionConfig) message.obj;
            ServiceConnectionRecord record = (ServiceConnectionRecord) this.supervisor.connectionRecords.get(config);
            // Records in any other state, or records already removed from the map, are left alone.
            if (record != null && record.state == 3) {
              Log.e("GmsClientSupervisor",
                      "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(config)),
                      new Exception());
              ComponentName name = record.componentName;
              // With no known component name, one is built from the config's package and the class
              // name "unknown", so the disconnect callback still receives a non-null name.
              if (name == null) {
                String packageName = config.packageName;
                AbstractStyleHolder.checkNotNull(packageName);
                name = new ComponentName(packageName, "unknown");
              }
              record.onServiceDisconnected(name);
            }
          }
          return true;
        }
        synchronized (supervisor.connectionRecords) {
          ConnectionConfig config = (ConnectionConfig) message.obj;
          ServiceConnectionRecord record = (ServiceConnectionRecord) this.supervisor.connectionRecords.get(config);
          if (record != null && record.clients.isEmpty()) {
            if (record.bound) {
              // The pending timeout message for this record's token is removed before unbinding,
              // so that timeout cannot fire for a connection that has been dropped.
              record.supervisor.handler.removeMessages(1, record.token);
              record.supervisor.connectionTracker.unbindService(record.supervisor.context, record);
              record.bound = false;
              record.state = 2;
            }
            this.supervisor.connectionRecords.remove(config);
          }
        }
        return true;
    }

    public ConnectionTimeoutHandler(ClientSupervisor supervisor) {
        this.supervisor = supervisor;
    }
}
