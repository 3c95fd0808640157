/*
 * Holds ad request settings in public fields that callers fill in, then buildRequest packs them
 * into one zzl in a single constructor call.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzl;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestBuilder
{
    public Bundle extras;

  public final Bundle customTargeting = new Bundle();

  public final Bundle publisherExtras = new Bundle();

    public List testDevices = new ArrayList();

    public boolean tagForChild = false;

    public int gender = -1;

  public final ArrayList keywords = new ArrayList();

  public String contentUrl = null;

  public final ArrayList neighboringContent = new ArrayList();

  public int timeoutMillis = 60000;

  public int requestAgent = -1;

  /**
   * Builds the ad request parcel from the current values.
   *
   * @return The built {@link zzl}
   */
  public final zzl buildRequest( )
  {
    // The arguments are positional: only these fields vary, while the leading 8, the -1L, the
    // false flags and the null slots are the same for every request built here.
    return new zzl( 8, -1L, extras, -1, testDevices, tagForChild, gender, false, null, null, null, null, customTargeting, publisherExtras, keywords, null, null, false, null, requestAgent, contentUrl, neighboringContent, timeoutMillis, null );
  }

  public AdRequestBuilder()
  {
    extras = new Bundle();
  }
}
