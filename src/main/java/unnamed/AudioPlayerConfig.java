package unnamed;

import android.media.AudioAttributes;

public final class AudioPlayerConfig {
    public final AudioAttributes attributes;

    public AudioPlayerConfig() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setContentType(0);
        builder.setFlags(0);
        builder.setUsage(1);
        if (ObjectUtils.sdkInt >= 29) {
            AudioApi.setAllowedCapturePolicy(builder, 1);
        }
        if (ObjectUtils.sdkInt >= 32) {
            AudioApi33.setSpatializationBehavior(builder, 0);
        }
        this.attributes = builder.build();
    }
}
