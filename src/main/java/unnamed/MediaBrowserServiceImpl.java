/*
 * Backs a compat media browser service with a platform browser service helper. create builds the
 * helper, with this object as its callbacks, and starts it; onBind then hands the bind intent to
 * that helper. create must run before onBind, because the helper is null until then.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;

public class MediaBrowserServiceImpl implements BrowserServiceDelegate, BrowserServiceCallbacks {
   public final MediaBrowserServiceCompat service;
   public PlatformBrowserService helper;
   public Messenger messenger;
   public final ArrayList clients;

   public MediaBrowserServiceImpl(MediaBrowserServiceCompat service) {
      this.service = service;
      this.clients = new ArrayList();
   }

   @Override
   public void create() {
      this.helper = new PlatformBrowserService(this.service, this);
      PlatformBrowserService helper = this.helper;
      helper.onCreate();
   }

   @Override
   public final IBinder onBind(Intent intent) {
      PlatformBrowserService helper = this.helper;
      return ((MediaBrowserService) helper).onBind(intent);
   }
}
