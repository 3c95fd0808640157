/*
 * Sets or clears the preferred output device of a track-based audio output, and applies the choice
 * at once when its AudioTrack already exists.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioDeviceRouter {

    public static void setAudioDevice(
            final AudioOutput output,
            final Object device) {
        final AudioDeviceInfo info = (AudioDeviceInfo) device;
        final TrackAudioOutput trackOutput = (TrackAudioOutput) output;
        final AudioConfig config;
        // A null device clears the preference, and null is also passed to the track.
        if (info == null) {
            config = null;
        } else {
            config = new AudioConfig(
                        info
                    );
        }

        // Stored even when no AudioTrack exists yet.
        trackOutput.preferredDevice = config;
        final AudioTrack audioTrack = trackOutput.audioTrack;
        if (audioTrack != null) {
            AudioTrackHelper.a(
                    audioTrack,
                    config
            );
        }
    }
}
