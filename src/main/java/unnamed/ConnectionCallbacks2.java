/*
 * Abstract callbacks for connect, disconnect and death events; the constructor ignores its
 * component name.
 */
package unnamed;

import android.content.ComponentName;

public abstract class ConnectionCallbacks2 {
    public ConnectionCallbacks2(ComponentName componentName) {
    }
    public abstract void onConnect();
    public abstract void onDisconnect();
    public abstract void onDeath();
}
