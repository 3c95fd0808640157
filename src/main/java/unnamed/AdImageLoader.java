/*
 * Puts a wallet icon onto one of several kinds of view. Icons with version 0 come from packaged
 * resources and are applied at once. Other icons are read from a file in an icons directory, or
 * fetched by an ImageDownloadTask when that file is missing. The loadIntoX helpers turn a numeric
 * code into a type through the static code table, then call loadInto with exactly one target set.
 * The cacheDir field is resolved on first use and reused by later calls on the same instance.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

public final class AdImageLoader {
    /**
     * Icons directory. It stays null until the first non-resource load resolves it through
     * WebBridge, and is kept afterwards.
     */
    public File cacheDir;

    // icon types by code
    public static final SparseArray<WalletIconType> formatsById = new SparseArray<>();
    static {
        for (WalletIconType f : WalletIconType.values()) {
            formatsById.put(f.code, f);
        }
    }

    /**
     * Targets are tested in a fixed order: button, layout, image view, card holder, item view,
     * number row. Only the first non-null one gets the icon, so callers pass null for the rest.
     * onLoadedButton, when given, is clicked after a synchronous apply; on the download path it is
     * handed to the task instead. A null format returns at once. Any exception on the file path is
     * printed and swallowed.
     */
    public final void loadInto(Activity activity, WalletIconType format, Button btn, LinearLayout layout,
                                 ImageView imageView, CardHolder cardHolder, ItemView itemView, NumericInputRow groupItem,
                                 int btnWidth, Button onLoadedButton) {
        if (format == null) return;
        // Version 0 marks an icon bundled as a resource, so no file or network access is needed.
        boolean isLocalResource = format.version == 0;
        if (isLocalResource) {
            int resId = format.resId;
            if (btn != null) {
                // Puts the resource in the top compound slot, above the button text.
                btn.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            } else if (layout != null) {
                layout.setBackgroundResource(resId);
            } else if (imageView != null) {
                imageView.setImageResource(resId);
            } else if (cardHolder != null) {
                cardHolder.container.setBackgroundResource(resId);
            } else if (itemView != null) {
                itemView.applyImageResource(resId);
            } else if (groupItem != null) {
                ImageView iv = groupItem.signIcon;
                // A resource id of 0 or less means no icon. The sign icon is then hidden but keeps
                // its space, because INVISIBLE is used rather than GONE.
                if (resId > 0) {
                    iv.setBackgroundResource(resId);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
            }

            if (onLoadedButton != null) {
                onLoadedButton.performClick();
            }
            return;
        }
        try {
            if (cacheDir == null) {
                String iconPath = WebBridge.getIconsDir(activity);
                if (iconPath == null) return; // abort
                cacheDir = new File(iconPath);
            }
            // The file name comes from the format, so each icon type maps to one file in cacheDir.
            File iconFile = new File(cacheDir, format.fileName());
            if (iconFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                if (btn != null) {
                    // setCompoundDrawables needs explicit bounds. A positive btnWidth gives a
                    // square, e.g. 48 gives bounds 0,0,48,48. Otherwise the bitmap's intrinsic
                    // size is used.
                    if (btnWidth > 0) {
                        if (btnWidth >= 1 && btnWidth >= 1) {
                            drawable.setBounds(0, 0, btnWidth, btnWidth);
                        }
                    } else {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    btn.setCompoundDrawables(null, drawable, null, null);
                } else if (layout != null) {
                    layout.setBackground(drawable);
                } else if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                } else if (cardHolder != null) {
                    cardHolder.container.setBackground(drawable);
                } else if (itemView != null) {
                    itemView.content.setBackground(drawable);
                    // Marks the item view as holding its image, after the background has been set.
                    itemView.setImageLoaded(true);
                } else if (groupItem != null) {
                    ImageView iv = groupItem.signIcon;
                    iv.setBackground(drawable);
                    iv.setVisibility(View.VISIBLE);
                }

                // Clicked only after the drawable is applied, so its listeners run with the icon
                // already in place.
                if (onLoadedButton != null) {
                    onLoadedButton.performClick();
                }
            } else {
                // Not cached yet: download it in the background.
                String url = DisplayHelper.buildImageUrl(activity, null, format);
                // Each task gets the same single target the synchronous path would have used. Only
                // the button case also passes btnWidth.
                if (btn != null) {
                    new ImageDownloadTask(activity, btn, format, null, btnWidth, onLoadedButton).execute(url);
                } else if (layout != null) {
                    new ImageDownloadTask(activity, layout, format, null, onLoadedButton).execute(url);
                } else if (imageView != null) {
                    new ImageDownloadTask(activity, imageView, format, null, onLoadedButton).execute(url);
                } else if (cardHolder != null) {
                    new ImageDownloadTask(activity, cardHolder, format, null, onLoadedButton).execute(url);
                } else if (itemView != null) {
                    new ImageDownloadTask(activity, itemView, format, null, onLoadedButton).execute(url);
                } else if (groupItem != null) {
                    new ImageDownloadTask(activity, null, null, null, null, null, groupItem, format, null, 0, false, onLoadedButton).execute(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A format with version 0 or less passes whatever the list holds. A positive version passes
     * only if the list has an equal Integer. For example, version 3 with targets [1, 3] is true,
     * and with [2] it is false. An empty list therefore rejects every versioned format.
     */
    public static boolean containsTarget(WalletIconType fmt, ArrayList<Integer> targets) {
        if (fmt.version > 0) {
            for (Integer tid : targets) {
                if (tid.equals(fmt.version)) {
                    return true;
                }
            }
            return false;
        } else { // no version is enough
            return true;
        }
    }

    /**
     * SparseArray.get returns null for an unknown code, and loadInto then returns without effect.
     */
    public static WalletIconType fromId(int id) {
        return formatsById.get(id);
    }

    public final void loadIntoView(Activity activity, int code, NumericInputRow groupItem) {
        // Negative codes are rejected before the lookup, so nothing is loaded for them.
        if (code < 0) return;

        WalletIconType format = fromId(code);

        loadInto(activity, format, null, null, null, null, null, groupItem, 0, null);
    }

    public final void loadIntoButton(Activity activity, int code, Button btn, int btnWidth,
                                     Button onLoadedButton) {
        if (code < 0) return;

        WalletIconType format = fromId(code);

        loadInto(activity, format, btn, null, null, null, null, null, btnWidth, onLoadedButton);
    }

    public final void loadIntoLayout(Activity activity, int code, LinearLayout layout) {
        if (code < 0) return;

        WalletIconType format = fromId(code);

        loadInto(activity, format, null, layout, null, null, null, null, 0, null);
    }

    public final void loadIntoHolder(Activity activity, WalletIconType format, ItemView itemView) {
        loadInto(activity, format, null, null, null, null, itemView, null, 0, null);
    }

    public final void loadIntoCard(Activity activity, WalletIconType format, CardHolder itemView) {
        loadInto(activity, format, null, null, null, itemView, null, null, 0, null);
    }
}
