/*
 * Drives a home-screen app widget whose RemoteViews, manager and component are cached in static
 * fields of WalletConstants. onEnabled starts a repeating alarm that broadcasts a custom update
 * action. onReceive answers that action by pushing the cached views to each placed widget, while
 * onUpdate pushes them to the whole component at once. refreshWidgetViews wires a click on the
 * widget to a GoShow broadcast back to this class, which onReceive turns into starting
 * Activity_start, and onDisabled cancels the alarm through an equal PendingIntent.
 */
package my.wallets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;

import my.wallets.lite.Activity_start;

import unnamed.WalletConstants;

public class WidgetPanel extends AppWidgetProvider {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intent intent2;
        if (intent.getAction().equals("com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE")) {
            ComponentName componentName = new ComponentName(context.getPackageName(), getClass().getName());
            // Only the first component seen is cached; later calls leave the stored value as it
            // is.
            if (WalletConstants.widgetComponent == null) {
                WalletConstants.widgetComponent = componentName;
            }
            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            // Each placed widget repeats the same setup and is sent the views, and nothing happens
            // when none exist.
            for (int i : instance.getAppWidgetIds(componentName)) {
                // This is the same lock the static synchronized helpers take, so the shared views
                // are not rebuilt or rewired while another update is sending them.
                synchronized (WidgetPanel.class) {
                    WalletConstants.widgetManager = instance;
                    if (WalletConstants.widgetViews == null) {
                        WalletConstants.widgetViews = new RemoteViews(context.getPackageName(), 2131427437);
                    }
                    refreshWidgetViews(context);
                    instance.updateAppWidget(i, WalletConstants.widgetViews);
                }
            }
            // Returning here keeps the custom update action from reaching super.onReceive.
            return;
        }
        if (intent.getAction().equals("GoShow")) {
            intent2 = new Intent(context, Activity_start.class);
            intent2.putExtra("send_5", true);
            intent2.setFlags(268435456);
            context.startActivity(intent2);
        }
        // Every action other than the update one, GoShow included, still reaches super.onReceive,
        // which dispatches the standard widget callbacks.
        super.onReceive(context, intent);
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        // iArr is not used: the views go to every widget of the component at once.
        if (WalletConstants.widgetViews == null) {
            WalletConstants.widgetViews = new RemoteViews(context.getPackageName(), 2131427437);
        }
        if (WalletConstants.widgetComponent == null) {
            WalletConstants.widgetComponent = new ComponentName(context, WidgetPanel.class);
        }
        if (appWidgetManager != null) {
            WalletConstants.widgetManager = appWidgetManager;
        }
        refreshWidgetViews(context);
        synchronized (WidgetPanel.class) {
            // After the two lazy assignments above, views and component are set, so this branch is
            // taken only when no manager was passed now or stored earlier.
            if (WalletConstants.widgetViews == null || WalletConstants.widgetManager == null || WalletConstants.widgetComponent == null) {
                if (context != null) {
                    createUpdatePendingIntent(context);
                }
            } else if (WalletConstants.widgetViews != null) {
                WalletConstants.widgetManager.updateAppWidget(WalletConstants.widgetComponent, WalletConstants.widgetViews);
            }
        }
    }

    public static synchronized PendingIntent createUpdatePendingIntent(Context context) {
        // Built with the same request code and action on every call, so the intent onDisabled
        // cancels matches the one onEnabled scheduled.
        return PendingIntent.getBroadcast(context, 0, new Intent("com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE"), 67108864);
    }

    public static synchronized void refreshWidgetViews(Context context) {
        // Does nothing until the views exist; onReceive and onUpdate create them before calling
        // this.
        if (context == null || WalletConstants.widgetViews == null) {
            return;
        }

        Intent intent = new Intent(context, WidgetPanel.class);
        intent.setAction("GoShow");
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 67108864);

        // Clicks on view 2131297403 send GoShow back to this receiver, where onReceive handles it.
        WalletConstants.widgetViews.setOnClickPendingIntent(2131297403, broadcast);
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        ((AlarmManager) context.getSystemService("alarm")).cancel(createUpdatePendingIntent(context));
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first trigger is the current time moved by add(13, 55), and after that the alarm
        // repeats every 55000 ms with the update pending intent.
        calendar.add(13, 55);
        alarmManager.setRepeating(1, calendar.getTimeInMillis(), 55000L, createUpdatePendingIntent(context));
    }
}
