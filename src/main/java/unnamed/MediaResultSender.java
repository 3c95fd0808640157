package unnamed;

import android.service.media.MediaBrowserService;

public class MediaResultSender {
    public static void sendEmpty(MediaBrowserService.Result a0) {
    }
}
