/*
 * Holds the parameters of a streaming AudioTrack and builds the track from them, choosing one of
 * three construction routes by comparing Gh0.a with 29 and 21. Field c requests offloaded playback
 * when it equals 1. Fields e, f and g supply sample rate, channel mask and encoding, and h gives
 * the buffer size in bytes. A construction exception, or a track that does not reach
 * STATE_INITIALIZED, is reported as Yx0 carrying the state, the format values, a and the offload
 * flag.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Specification of an {@link android.media.AudioTrack} to create.
 */
public final class Ey0 {

    public final XG a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    public final int g;
    public final int h;
    public final l50 i;


    public Ey0(
            XG a,
            int b,
            int c,
            int d,
            int e,
            int f,
            int g,
            int h,
            l50 i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    public final AudioTrack a(Mu0 audioAttributes, int audioSessionId)
            throws Yx0 {
        int offloadMode = this.c;
        int sampleRate = this.e;
        int channelConfig = this.f;
        int encoding = this.g;
        AudioTrack audioTrack;
        try {
            // From 29 up, the builder is used, and it is the only route here that applies the
            // offload flag. Below 21, the stream-type constructors are used; in between, a
            // constructor taking AudioAttributes and AudioFormat is used.
            if (Gh0.a >= 29) {
                AudioFormat audioFormat =
                        new AudioFormat.Builder()
                                .setSampleRate(sampleRate)
                                .setChannelMask(channelConfig)
                                .setEncoding(encoding)
                                .build();
                // A missing a on the attributes object is filled with a new qt0 once, and that
                // object's field a supplies the platform AudioAttributes.
                if (audioAttributes.a == null) {
                    audioAttributes.a = new qt0();
                }
                AudioAttributes platformAttributes = audioAttributes.a.a;
                audioTrack = new AudioTrack.Builder()
                        .setAudioAttributes(platformAttributes)
                        .setAudioFormat(audioFormat)
                        .setTransferMode(AudioTrack.MODE_STREAM)
                        .setBufferSizeInBytes(this.h)
                        .setSessionId(audioSessionId)
                        .setOffloadedPlayback(offloadMode == 1)
                        .build();
            } else if (Gh0.a < 21) {
                // Stream type 3 is AudioManager.STREAM_MUSIC. Session 0 uses the constructor that
                // takes no session id, while a nonzero id uses the one that takes it, with mode 1
                // being MODE_STREAM.
                if (audioSessionId == 0) {
                    audioTrack = new AudioTrack(
                            3, 
                            sampleRate, 
                            channelConfig, 
                            encoding, 
                            this.h, 
                            AudioTrack.MODE_STREAM);
                } else {
                    // Re-attach to the same audio session.
                    audioTrack = new AudioTrack(
                            3, 
                            sampleRate, 
                            channelConfig, 
                            encoding, 
                            this.h, 
                            1, 
                            audioSessionId);
                }
            } else {
                if (audioAttributes.a == null) {
                    audioAttributes.a = new qt0();
                }
                AudioAttributes platformAttributes = audioAttributes.a.a;
                AudioFormat audioFormat =
                        new AudioFormat.Builder()
                                .setSampleRate(sampleRate)
                                .setChannelMask(channelConfig)
                                .setEncoding(encoding)
                                .build();
                audioTrack = new AudioTrack(
                        platformAttributes, 
                        audioFormat, 
                        this.h, 
                        AudioTrack.MODE_STREAM, 
                        audioSessionId);
            }
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            // Only these two exception types are converted; the state passed is 0 because no track
            // exists yet.
            throw new Yx0(0, this.e, this.f, this.h, this.a, offloadMode == 1, e);
        }
        // Construction can return a track that is not usable, so its state is checked before it is
        // handed out.
        int state =  audioTrack.getState();
        if (state == AudioTrack.STATE_INITIALIZED) {
            return audioTrack;
        }
        try {
            audioTrack.release();
        } catch (Exception ignored) {
            // The track has already failed to initialize, so it wouldn't be that surprising if
            // release were to fail too. Swallow the exception.
        }
        // The failed track is released first, and the exception carries its actual state.
        throw new Yx0(
                state, this.e, this.f, this.h, this.a, offloadMode == 1, null);
    }
}
