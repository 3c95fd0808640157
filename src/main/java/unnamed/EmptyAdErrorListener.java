/*
 * Ad error listener whose constructor ignores its argument and whose onAdError does nothing.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class EmptyAdErrorListener extends AdErrorListenerBase {
     public EmptyAdErrorListener(int i) {
     }

     @Override
     public final void onAdError(zze error) {
     }
}
