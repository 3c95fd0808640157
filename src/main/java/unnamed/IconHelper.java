package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group icon (ShopItem) into a view: group 0 icons are bundled drawables, icons of the paid
 * packages (group 1, 2) are files in the icons folder, downloaded when missing. The group-icon
 * twin of AdImageLoader.
 */
public final class IconHelper {
    public File cacheDir;

    /** The icon with this id, or null. */
    public static ShopItem getIcon(int id) {
        for (ShopItem item : ShopItem.values()) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** All icons of one package (0 = bundled). */
    public static List<ShopItem> getIconsForGroup(int group) {
        ArrayList<ShopItem> icons = new ArrayList<>();
        for (ShopItem item : ShopItem.values()) {
            if (item.group == group) {
                icons.add(item);
            }
        }
        return icons;
    }

    /**
     * Only the first non-null target is used: button, layout, imageView, cardHolder, itemView. On a
     * button the icon sits above the text, or before it when leftOfText; a positive size makes it a
     * size x size square. onLoaded is clicked once the icon is shown.
     */
    public final void applyIcon(Activity activity, ShopItem item, Button button, LinearLayout layout, ImageView imageView,
                                CardHolder cardHolder, ItemView itemView, int size, boolean leftOfText, Button onLoaded) {
        if (item == null) {
            return;
        }
        Drawable drawable = null;
        if (item.group == 0) {
            if (item.resId != 0) {
                drawable = activity.getResources().getDrawable(item.resId);
            }
        } else {
            if (cacheDir == null) {
                String dir = WebBridge.getIconsDir(activity);
                if (dir == null) {
                    return;
                }
                cacheDir = new File(dir);
            }
            File file = new File(cacheDir, item.getFileName());
            if (!file.exists()) {
                String url = DisplayHelper.buildImageUrl(activity, item, null);
                new ImageDownloadTask(activity, button, layout, imageView, cardHolder, itemView, null, null, item, size, leftOfText, onLoaded).execute(url);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                drawable = new BitmapDrawable(activity.getResources(), bitmap);
            }
        }
        if (drawable == null) {
            return;
        }
        show(drawable, button, layout, imageView, cardHolder, itemView, size, leftOfText);
        if (onLoaded != null) {
            onLoaded.performClick();
        }
    }

    /** Puts the drawable into the first non-null target; false when there is none. */
    public static boolean show(Drawable drawable, Button button, LinearLayout layout, ImageView imageView,
                               CardHolder cardHolder, ItemView itemView, int size, boolean leftOfText) {
        if (button != null) {
            if (size > 0) {
                drawable.setBounds(0, 0, size, size);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            if (leftOfText) {
                button.setCompoundDrawablesRelative(drawable, null, null, null);
            } else {
                button.setCompoundDrawables(null, drawable, null, null);
            }
        } else if (layout != null) {
            layout.setBackground(drawable);
        } else if (imageView != null) {
            imageView.setImageDrawable(drawable);
        } else if (cardHolder != null) {
            cardHolder.container.setBackground(drawable);
        } else if (itemView != null) {
            itemView.content.setBackground(drawable);
            itemView.setImageLoaded(true);
        } else {
            return false;
        }
        return true;
    }
}
