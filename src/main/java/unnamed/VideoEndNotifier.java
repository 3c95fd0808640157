/*
 * Acts as both a flag check and an event callback for the end of a video. getFlag returns the
 * static enabled flag of the video-end flags implementation. accept gets the video control from
 * the signals' source, fetches its event callbacks, and calls onVideoEnd on them. If the control
 * is absent, fetching the callbacks throws RemoteException, or the callbacks are null, the call is
 * skipped. A RemoteException from onVideoEnd is logged as a warning.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public final class VideoEndNotifier implements ConditionalSupplier, EventCallback {
  public static final VideoEndNotifier instance = new VideoEndNotifier();
  public static final VideoEndNotifier fallbackInstance = new VideoEndNotifier();

  @Override
  public Object getFlag() {
    List entries = FlagStore.entries;
    ((VideoEndFlagsImpl) ((VideoEndFlags) VideoEndFlagHolder.instance.supplier.get())).getClass();
    return ((Boolean) VideoEndFlagsImpl.enabled.get()).booleanValue();
  }

  @Override
  public void accept(Object signals) {
    // The argument must be a SignalsBuilder, or this cast throws ClassCastException.
    VideoControl videoControl = ((SignalsBuilder) signals).source.getVideoControl();
    VideoEventCallbacks adInstance;
    if (videoControl != null) {
      try {
        adInstance = videoControl.getEventCallbacks();
      } catch (RemoteException e) {
        adInstance = null;
      }
    } else {
      adInstance = null;
    }
    if (adInstance != null) {
      try {
        if (false) {
          throw (RemoteException) null;
        }
        adInstance.onVideoEnd();
      } catch (RemoteException e) {
        Logger3.warn("Unable to call onVideoEnd()", e);
      }
    }
  }
}
