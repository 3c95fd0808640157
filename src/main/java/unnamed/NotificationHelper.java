/*
 * addMessage turns a type/status pair and an optional name into a localized line and appends it to
 * the static WalletConstants.notifications list, creating the list on first use. showNotification
 * later reads that list and posts one notification with id 1. Because the list is static, messages
 * from every helper instance accumulate there. It is cleared only when the sync-notifications
 * preference is off, and neither branch clears it after posting. On API 26 and above a channel is
 * created and a generic sync-finished notification is posted. Below that, an inbox-style
 * notification lists the messages themselves.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import my.wallets.lite.Activity_start;
import my.wallets.lite.R;

/**
 * Collects sync result messages in the shared WalletConstants.notifications list and shows them
 * together as one notification.
 */
public final class NotificationHelper {
    /**
     * Used for string resources, shared preferences and building the content intent.
     */
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        // The locale is applied before any string lookup, so every resource read by this helper
        // uses it.
        DisplayHelper.applyLocale(context);
        // The system service may be null, and both branches of showNotification post nothing when
        // it is.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    /**
     * Types 0, 1 and 2 select transaction, obligation and asset strings, with status 0, 1 and 2
     * selecting the end, closed and start variants. Type 3 selects the sync-finished amount or
     * recipe string for status 1 or 2, and an empty string for status 0. A null type adds nothing.
     * Any other type or status leaves the resource null, so nothing is added. Status must be
     * non-null whenever type is, because status.equals is called on it.
     */
    public final void addMessage(Integer type, Integer status, String name) {
        if (type != null) {
            if (WalletConstants.notifications == null) {
                WalletConstants.notifications = new ArrayList();
            }
            String str = null;
            String stringResource = null;
            if (!type.equals(Integer.valueOf(0))) {
                if (!type.equals(Integer.valueOf(1))) {
                    if (!type.equals(Integer.valueOf(2))) {
                        if (type.equals(Integer.valueOf(3))) {
                            if (status.equals(Integer.valueOf(0))) {
                                stringResource = "";
                            } else if (status.equals(Integer.valueOf(1))) {
                                stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.synch_finished_amount));
                            } else if (status.equals(Integer.valueOf(2))) {
                                stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.synch_finished_recipie));
                            }
                        }
                    } else if (status.equals(Integer.valueOf(0))) {
                        stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.end_asset));
                    } else if (status.equals(Integer.valueOf(1))) {
                        stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.closed_asset));
                    } else if (status.equals(Integer.valueOf(2))) {
                        stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.start_asset));
                    }
                } else if (status.equals(Integer.valueOf(0))) {
                    stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.end_obligation));
                } else if (status.equals(Integer.valueOf(1))) {
                    stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.closed_obligation));
                } else if (status.equals(Integer.valueOf(2))) {
                    stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.start_obligation));
                }
            } else if (status.equals(Integer.valueOf(0))) {
                stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.end_transaction));
            } else if (status.equals(Integer.valueOf(1))) {
                stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.closed_transaction));
            } else if (status.equals(Integer.valueOf(2))) {
                stringResource = DisplayHelper.getStringResource(this.context, Integer.valueOf(R.string.start_transaction));
            }
            // Every case except type 3 with status 0 goes here. The resource is built into a
            // StringBuilder and the name is passed to Amounts.join between a space-quote prefix
            // and a closing quote. An empty or null name appends nothing.
            if (!type.equals(Integer.valueOf(3)) || !status.equals(Integer.valueOf(0))) {
                // A resource that resolves to null or empty produces no message.
                if (stringResource != null && stringResource.length() > 0) {
                    StringBuilder builder = Amounts.builderOf(stringResource);
                    if (name == null || name.length() <= 0) {
                        name = "";
                    } else {
                        name = Amounts.join(" \"", name, "\"");
                    }
                    str = builder.append(name).toString();
                }
            } else if (stringResource != null) {
                if (name == null || name.length() <= 0) {
                    name = "";
                }
                str = stringResource.concat(name);
            }
            // Only a built string is appended, so an unmatched type or status leaves the list
            // unchanged.
            if (str != null) {
                WalletConstants.notifications.add(str);
            }
        }
    }

    /**
     * Posting is skipped in both branches when the manager is missing or the shared list is null
     * or empty.
     */
    public final void showNotification() {
        Context context = this.context;
        // The preference defaults to true. When it is false, the list is emptied first, so the
        // size checks below find nothing and no notification is posted.
        if (!context.getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("SETT_SYNCH_NOTIFICATIONS", true)) {
            ArrayList messages = WalletConstants.notifications;
            if (messages != null) {
                messages.clear();
            }
        }
        // API 26 and above require a notification channel. Earlier versions go through
        // NotificationCompat.Builder instead.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                ArrayList messages = WalletConstants.notifications;
                if (messages != null && messages.size() != 0) {
                    // On this branch the content text is only the generic sync-finished string,
                    // and the individual messages are not shown.
                    String stringResource = DisplayHelper.getStringResource(context, Integer.valueOf(R.string.synch_finished));
                    String stringResource2 = DisplayHelper.getStringResource(context, Integer.valueOf(R.string.push_title));
                    Intent intent = new Intent(context, Activity_start.class);
                    NotificationChannel notificationChannel = new NotificationChannel("MY-WALL-NOTIF", stringResource2, 4);
                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setChannelId(notificationChannel.getId());
                    builder.setTicker(stringResource);
                    builder.setSmallIcon(R.drawable.ic_stat_white_wallet_bis);
                    builder.setContentTitle(stringResource2);
                    builder.setContentText(stringResource);
                    // FLAG_IMMUTABLE is required when targeting API 31 and above.
                    builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    builder.setAutoCancel(true);
                    builder.setDefaults(-1);
                    builder.setPriority(2);
                    Notification build = builder.build();
                    // The channel is registered on a freshly fetched manager just before notify,
                    // because on these versions a notification needs an existing channel.
                    // Registering the same channel id again on later calls is accepted by the
                    // platform.
                    NotificationManager systemService = (NotificationManager) context.getSystemService("notification");
                    systemService.createNotificationChannel(notificationChannel);
                    // Both branches use id 1, so each post replaces the previous notification
                    // instead of stacking.
                    systemService.notify(1, build);
                }
            }
        } else {
            Boolean bool = DisplayHelper.dialogShown;
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                ArrayList messages = WalletConstants.notifications;
                if (messages != null && messages.size() != 0) {
                    CharSequence stringResource3 = DisplayHelper.getStringResource(context, Integer.valueOf(R.string.synch_finished));
                    Intent intent2 = new Intent(context, Activity_start.class);
                    // The messages are added below as inbox lines, unlike on the newer branch.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MY-WALL-NOTIF");
                    builder.setTicker(stringResource3);
                    builder.setSmallIcon(R.drawable.ic_stat_white_wallet_bis);
                    builder.setContentTitle(DisplayHelper.getStringResource(context, Integer.valueOf(R.string.push_title)));
                    builder.setContentText(stringResource3);
                    builder.setContentIntent(PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_IMMUTABLE));
                    builder.setAutoCancel(true);
                    builder.setDefaults(-1);
                    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                    // newest message first
                    for (int size = WalletConstants.notifications.size() - 1; size >= 0; size--) {
                        // Entries are cast to CharSequence because addMessage stores strings. Null
                        // entries are skipped.
                        CharSequence charSequence = (CharSequence) WalletConstants.notifications.get(size);
                        if (charSequence != null) {
                            style.addLine(charSequence);
                        }
                    }
                    builder.setStyle(style);
                    // The count is set only when there are several messages, for example 3
                    // messages give number 3, while a single message shows no count.
                    if (WalletConstants.notifications.size() > 1) {
                        builder.setNumber(WalletConstants.notifications.size());
                    }
                    manager.notify(1, builder.build());
                }
            }
        }
    }
}
