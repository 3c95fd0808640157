/*
 * Returns a new, unstarted HandlerThread on every get, named with the track type, e.g. track 2
 * gives "ExoPlayer:MediaCodecAsyncAdapter:2".
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements Supplier {
            public final int trackType;

            public HandlerThreadSupplier(int trackType) {
                this.trackType = trackType;
            }

            @Override
            public final Object get() {
                return new HandlerThread("ExoPlayer:MediaCodecAsyncAdapter:" + this.trackType);
            }
        }
