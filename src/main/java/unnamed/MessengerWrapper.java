/*
 * Adapts a Messenger to BinderSource, with getBinder returning the Messenger's own binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

public final class MessengerWrapper implements BinderSource {
  public final Messenger messenger;

  public MessengerWrapper(Messenger messenger) {
    this.messenger = messenger;
  }

  public final IBinder getBinder() {
    return messenger.getBinder();
  }
}
