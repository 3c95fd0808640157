package unnamed;

import android.media.AudioTrack;

public abstract class AudioTrackHelper
{

    /**
     * Passes the wrapped device of {@code sink} to the track, or {@code null} when no sink is given.
     */
    public static void a(final AudioTrack track, final AudioConfig sink) {
        AudioDeviceSetter.setPreferredDevice(track, sink == null ? null : sink.deviceInfo);
    }

}
