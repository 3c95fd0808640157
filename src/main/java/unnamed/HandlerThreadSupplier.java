package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements ObjectFactory {
            public final int trackType;

            public HandlerThreadSupplier(int trackType) {
                this.trackType = trackType;
            }

            @Override
            public final Object create() {
                // Each call returns a new thread that is not started. The caller must start it
                // before using its looper.
                return new HandlerThread(TextUtil.concat(this.trackType, "ExoPlayer:MediaCodecAsyncAdapter:"));
            }
        }
