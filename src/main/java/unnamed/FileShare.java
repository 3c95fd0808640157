package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Two jobs under one name. (Activity, File) hands a written export file to the share sheet through
 * the app's FileProvider (authority "<package>.fileprovider"). (mode, holder, path) is the media
 * scanner client of a backup (mode 1, holder WebBridge) or a restore (mode 0, holder
 * WalletSettings): it scans the file once connected and then disconnects.
 */
public class FileShare implements MediaScannerConnection.MediaScannerConnectionClient {
    public final int mode;
    public final Object holder;
    public final String path;

    public FileShare(Activity activity, File file) {
        this(-1, activity, file.getPath());
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.ms-excel");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }

    public FileShare(int mode, Object holder, String path) {
        this.mode = mode;
        this.holder = holder;
        this.path = path;
    }

    private MediaScannerConnection connection() {
        Object state = mode == 1 ? ((WebBridge) holder).state : ((WalletSettings) holder).table;
        return state instanceof MediaScannerConnection ? (MediaScannerConnection) state : null;
    }

    @Override
    public void onMediaScannerConnected() {
        MediaScannerConnection connection = connection();
        if (connection != null) {
            connection.scanFile(path, null);
        }
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        MediaScannerConnection connection = connection();
        if (connection != null) {
            connection.disconnect();
        }
    }
}
