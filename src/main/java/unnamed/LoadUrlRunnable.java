package unnamed;

import android.webkit.WebView;

/** Loads a URL into a web view on the view's thread. */
public class LoadUrlRunnable implements Runnable {
    public final WebView view;
    public final String url;

    public LoadUrlRunnable(WebView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        view.loadUrl(url);
    }
}
