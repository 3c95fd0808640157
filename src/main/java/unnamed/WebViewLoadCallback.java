/*
 * Reports either the ready web view or the error that stopped its setup.
 */
package unnamed;

public interface WebViewLoadCallback {
    void onWebViewReady(Object webView);

    void onWebViewInitFailed(Throwable error);
}
