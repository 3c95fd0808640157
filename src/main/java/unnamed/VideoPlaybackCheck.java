/*
 * Pairs a flag check with an event callback. getFlag returns the static enabled flag of the
 * playback flags implementation, and accept forwards to the argument's onEvent.
 */
package unnamed;

import java.util.List;

public final class VideoPlaybackCheck implements ConditionalSupplier, EventCallback {
  public static final VideoPlaybackCheck instance = new VideoPlaybackCheck();
  public static final VideoPlaybackCheck fallbackInstance = new VideoPlaybackCheck();

  @Override
  public Object getFlag() {
    List entries = FlagStore.entries;
    ((VideoPlaybackFlagsImpl) ((VideoPlaybackFlags) VideoPlaybackFlagHolder.instance.supplier.get()))
        .getClass();
    return ((Boolean) VideoPlaybackFlagsImpl.enabled.get()).booleanValue();
  }

  /**
   * The argument must be a VideoEventListener; anything else throws ClassCastException.
   */
  @Override
  public void accept(Object possibleParcelable) {
    ((VideoEventListener) possibleParcelable).onEvent();
  }
}
