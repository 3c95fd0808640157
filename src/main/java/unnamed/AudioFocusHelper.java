/*
 * Keeps Android audio focus in step with playback state. updateAudioFocus asks for focus when
 * focus is wanted, sound is not muted and volume is above zero, and it gives focus up otherwise.
 * onAudioFocusChange records changes pushed by the system. Each attempt and each change notifies
 * the callback.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper
implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public final AudioCallback listener;
    public boolean hasAudioFocus;
    public boolean wantsFocus;
    public boolean muted;
    public float volume = 1.0f;

    public AudioFocusHelper(Context context, AudioCallback audioCallback) {
        // getSystemService may return null, and later calls then skip the system and only notify
        // the callback.
        this.audioManager = (AudioManager)context.getSystemService("audio");
        this.listener = audioCallback;
    }

    public final void updateAudioFocus() {
        // The !(volume > 0) form also counts a NaN volume as silent.
        if (!this.wantsFocus || this.muted || !(this.volume > 0.0f)) {
            if (this.hasAudioFocus) {
                if (this.audioManager != null) {
                    // A failed abandon request leaves the focus held
                    this.hasAudioFocus = this.audioManager.abandonAudioFocus(this) == 0;
                }
                this.listener.onFocusStateChanged();
            }
        } else if (!this.hasAudioFocus) {
            if (this.audioManager != null) {
                // Focus counts as held only when the request returns 1.
                this.hasAudioFocus = this.audioManager.requestAudioFocus(this, 3, 2) == 1;
            }
            this.listener.onFocusStateChanged();
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Positive codes mean focus was gained; for example, -1 clears hasAudioFocus.
        this.hasAudioFocus = focusChange > 0;
        this.listener.onFocusStateChanged();
    }
}
