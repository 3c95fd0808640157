/*
 * Builds one fixed AudioAttributes value when constructed, adding capture-policy and
 * spatialization settings only on platform levels whose builder provides those methods.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioPlayerConfig {
    public final AudioAttributes attributes;

    public AudioPlayerConfig() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setContentType(0);
        builder.setFlags(0);
        builder.setUsage(1);
        // Each guard keeps a newer builder call from running on older platforms that lack the
        // method.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            builder.setAllowedCapturePolicy(1);
        }
        if (android.os.Build.VERSION.SDK_INT >= 32) {
            builder.setSpatializationBehavior(0);
        }
        this.attributes = builder.build();
    }
}
