/*
 * Fetches one icon over HTTP on a background thread and saves it as a PNG in the icons folder.
 * Then, on the main thread, it shows the icon in one target and clicks a callback button. The full
 * constructor takes every target, while each shorter one fills in a single target and leaves size
 * at 0 and leftOfText false. The bitmap passes from doInBackground to onPostExecute, and a null
 * result stops everything there, callback included.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one purse or group icon, keeps a copy in the icons folder and puts it into the first
 * non-null target (as the icon loaders do for a cached file; on a button above its text, or before
 * it when leftOfText), then clicks onLoaded. The bitmap is
 * also the task's result, for callers that wait on it.
 */
public final class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    public final Context context;
    public final Button button;
    public final LinearLayout layout;
    public final ImageView imageView;
    public final CardHolder cardHolder;
    public final ItemView itemView;
    /**
     * Used only when none of the five IconHelper targets is set; the bitmap then becomes the
     * background of its sign icon.
     */
    public final NumericInputRow inputRow;
    public final WalletIconType icon;
    public final ShopItem item;
    /**
     * Above 0, a button's icon is drawn as a size by size square.
     */
    public final int size;
    public final boolean leftOfText;
    public final Button onLoaded;

    public ImageDownloadTask(Context context, Button button, LinearLayout layout, ImageView imageView,
                             CardHolder cardHolder, ItemView itemView, NumericInputRow inputRow,
                             WalletIconType icon, ShopItem item, int size, boolean leftOfText, Button onLoaded) {
        this.context = context;
        this.button = button;
        this.layout = layout;
        this.imageView = imageView;
        this.cardHolder = cardHolder;
        this.itemView = itemView;
        this.inputRow = inputRow;
        this.icon = icon;
        this.item = item;
        this.size = size;
        this.leftOfText = leftOfText;
        this.onLoaded = onLoaded;
    }

    public ImageDownloadTask(Context context, Button button, WalletIconType icon, ShopItem item, int size, Button onLoaded) {
        this(context, button, null, null, null, null, null, icon, item, size, false, onLoaded);
    }

    public ImageDownloadTask(Context context, LinearLayout layout, WalletIconType icon, ShopItem item, Button onLoaded) {
        this(context, null, layout, null, null, null, null, icon, item, 0, false, onLoaded);
    }

    public ImageDownloadTask(Context context, ImageView imageView, WalletIconType icon, ShopItem item, Button onLoaded) {
        this(context, null, null, imageView, null, null, null, icon, item, 0, false, onLoaded);
    }

    public ImageDownloadTask(Context context, CardHolder cardHolder, WalletIconType icon, ShopItem item, Button onLoaded) {
        this(context, null, null, null, cardHolder, null, null, icon, item, 0, false, onLoaded);
    }

    public ImageDownloadTask(Context context, ItemView itemView, WalletIconType icon, ShopItem item, Button onLoaded) {
        this(context, null, null, null, null, itemView, null, icon, item, 0, false, onLoaded);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is read; no URL, or a null one, gives no image.
        if (urls.length == 0 || urls[0] == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Both waits are capped at ten seconds, so a stalled server ends the task with an
            // exception and a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // The connection is dropped whether or not decoding succeeded.
                connection.disconnect();
            }
            // Saving needs an Activity to find the icons folder. With any other context the image
            // is still shown but not stored.
            if (bitmap != null && context instanceof android.app.Activity) {
                String dir = WebBridge.getIconsDir((android.app.Activity) context);
                if (dir != null) {
                    // The shop item's file name wins, a purse icon's name is used otherwise, and
                    // with neither nothing is saved.
                    String name = item != null ? item.getFileName() : icon != null ? icon.fileName() : null;
                    if (name != null) {
                        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                            // PNG is lossless, so the quality value of 100 does not change the
                            // file.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    }
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // show returns false when it had no target, and only then is the input row tried.
        if (!IconHelper.show(drawable, button, layout, imageView, cardHolder, itemView, size, leftOfText) && inputRow != null) {
            inputRow.signIcon.setBackground(drawable);
            inputRow.signIcon.setVisibility(View.VISIBLE);
        }
        // The callback is clicked after the image is placed, even when no target received it.
        if (onLoaded != null) {
            onLoaded.performClick();
        }
    }
}
