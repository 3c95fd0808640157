package unnamed;

import android.service.media.MediaBrowserService;

public class MediaResultSender {
    /** Answers a media browser request with no item. */
    public static void sendEmpty(MediaBrowserService.Result result) {
        result.sendResult(null);
    }
}
