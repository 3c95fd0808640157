package unnamed;

import android.webkit.WebView;

public class LoadUrlRunnable {
    public LoadUrlRunnable(WebView a0, String a1) {
    }
}
