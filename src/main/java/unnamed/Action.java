/*
 * Holds a notification action: a title passed through NotificationBuilderCompat.limitLength, a
 * PendingIntent, an empty extras Bundle and an icon. The constructor stores an IconCompat only for
 * a nonzero resource id. When the type it reads from that icon is 2, it also keeps the icon's id
 * in iconResId. getIcon later rebuilds the icon from iconResId whenever the icon field is null.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class Action {
    public final Bundle extras;
    public final PendingIntent actionIntent;
    public boolean allowGeneratedReplies;
    public IconCompat icon;
    public final CharSequence title;
    public int iconResId;
    public final boolean showsUserInterface;


    public Action(int iconResId, String title, PendingIntent actionIntent) {
        IconCompat iconCompat;
        if (iconResId == 0) {
            iconCompat = null;
        } else {
            iconCompat = IconCompat.a(iconResId);
        }
        Bundle bundle = new Bundle();
        allowGeneratedReplies = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            // Resolve the icon type from the platform icon when it is not yet known
            int type = iconCompat.a;
            // A type of -1 is resolved from the platform Icon only on API 23 and later; on older
            // releases it stays -1 and iconResId stays 0.
            if (type == -1 && Build.VERSION.SDK_INT >= 23) {
                Icon icon = (Icon) iconCompat.b;
                if (Build.VERSION.SDK_INT >= 28) {
                    type = icon.getType();
                } else {
                    try {
                        // Icon.getType is public only from API 28, so older releases call it by
                        // reflection; any failure is logged and leaves the type at -1.
                        type = ((Integer) icon.getClass().getMethod("getType").invoke(icon, new Object[0])).intValue();
                    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        Log.e("IconCompat", "Unable to get icon type " + icon, e);
                        type = -1;
                    }
                }
            }
            // Only type 2 fills iconResId; any other type leaves it 0, so getIcon then returns the
            // icon field unchanged.
            if (type == 2) {
                this.iconResId = iconCompat.b();
            }
        }
        this.title = NotificationBuilderCompat.limitLength(title);
        this.actionIntent = actionIntent;
        this.extras = bundle;
        this.showsUserInterface = true;
        this.allowGeneratedReplies = true;
    }

    public final IconCompat getIcon() {
        int i;
        // When the icon field is null and iconResId is nonzero, the icon is rebuilt and cached, so
        // later calls return that same object.
        if (this.icon == null && (i = this.iconResId) != 0) {
            this.icon = IconCompat.a(i);
        }
        return this.icon;
    }
}
