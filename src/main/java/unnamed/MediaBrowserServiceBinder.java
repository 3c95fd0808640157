/*
 * Supplies the binder for a media browser service: a Messenger built on the service's handler is
 * handed out only for intents that carry the standard media browser service action.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserServiceBinder implements BrowserServiceImpl {
    public final MediaBrowserServiceCompat service;
    public Messenger messenger;
    public MediaBrowserServiceBinder(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        this.service = mediaBrowserServiceCompat;
    }

    @Override // unnamed.BrowserServiceImpl
    public final void onCreateMessenger() {
        // onCreateMessenger must run before onBindIntent, because onBindIntent dereferences
        // messenger.
        messenger = new Messenger(service.mHandler);
    }

    @Override // unnamed.BrowserServiceImpl
    public final IBinder onBindIntent(Intent intent) {
        if ("android.media.browse.MediaBrowserService".equals(intent.getAction())) {
            return messenger.getBinder();
        }
        // Intents with any other action, or none, get null.
        return null;
    }
}
