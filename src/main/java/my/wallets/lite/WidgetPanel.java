/*
 * Runs a home-screen widget that keeps one shared RemoteViews, AppWidgetManager and ComponentName
 * in WalletConstants statics and refreshes placed widgets from a repeating alarm. onEnabled
 * schedules an RTC alarm every 55 seconds that fires the update broadcast built by
 * createUpdatePendingIntent, and onDisabled cancels that same PendingIntent. Each update broadcast
 * rebinds the tap intent and pushes the cached views. A tap sends GoShow back to this provider,
 * which opens Activity_start with send_5 set.
 */
package my.wallets.lite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;

import unnamed.WalletConstants;

public class WidgetPanel extends AppWidgetProvider {
    @Override
    public final void onReceive(Context context, Intent intent) {
        ComponentName componentName;
        // The repeating update action caches the component and views, rebinds the tap intent and
        // pushes the views to each placed widget. It returns without calling super.
        if (intent.getAction().equals("com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE")) {
            // Built from the package name and the runtime class name, and stored in the static
            // only the first time.
            componentName = new ComponentName(context.getPackageName(), getClass().getName());
            if (WalletConstants.widgetComponent == null) {
                WalletConstants.widgetComponent = componentName;
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // If no widget is placed, the array is empty and nothing is pushed.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            for (int appWidgetId : appWidgetIds) {
                synchronized (WidgetPanel.class) {
                    WalletConstants.widgetManager = appWidgetManager;
                    // The views are created once and then reused for every widget and every later
                    // update.
                    if (WalletConstants.widgetViews == null) {
                        WalletConstants.widgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                    }
                    WidgetPanel.setClickIntent(context);
                    appWidgetManager.updateAppWidget(appWidgetId, WalletConstants.widgetViews);
                }
            }
            return;
        }
        // GoShow is the action bound by setClickIntent. FLAG_ACTIVITY_NEW_TASK is needed because a
        // receiver context is not an activity.
        if (intent.getAction().equals("GoShow")) {
            Intent intent2 = new Intent(context, Activity_start.class);
            intent2.putExtra("send_5", true);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);

        }
        // GoShow and all other actions reach the base class, which dispatches the standard widget
        // callbacks such as onUpdate, onEnabled and onDisabled.
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        // Any missing static is filled before the locked check below.
        if (WalletConstants.widgetViews == null) {
            WalletConstants.widgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        }
        if (WalletConstants.widgetComponent == null) {
            WalletConstants.widgetComponent = new ComponentName(context, WidgetPanel.class);
        }
        if (appWidgetManager != null) {
            WalletConstants.widgetManager = appWidgetManager;
        }
        WidgetPanel.setClickIntent(context);
        synchronized (WidgetPanel.class) {
            // If any of the three statics is null, createUpdatePendingIntent is called instead;
            // otherwise the views go to every widget of the component in one call.
            if (WalletConstants.widgetViews == null || WalletConstants.widgetManager == null || WalletConstants.widgetComponent == null) {
                if (context != null) {
                    WidgetPanel.createUpdatePendingIntent(context);

                }
            } else if (WalletConstants.widgetViews != null) {
                WalletConstants.widgetManager.updateAppWidget(WalletConstants.widgetComponent, WalletConstants.widgetViews);
            }
        }
    }

    /**
     * Rebuilding the same action, target class and request code yields a matching PendingIntent,
     * which is what lets onDisabled cancel the alarm set in onEnabled.
     */
    public static synchronized PendingIntent createUpdatePendingIntent(Context context) {
        PendingIntent pendingIntent;
        synchronized (WidgetPanel.class) {
            // explicit, since an implicit broadcast does not reach a manifest receiver (API 26+)
            Intent intent = new Intent("com.eightbitcloud.example.widget.8BITCLOCK_WIDGET_UPDATE").setClass(context, WidgetPanel.class);
            // FLAG_IMMUTABLE is used because the sender fills nothing in; recent Android versions
            // require an explicit mutability flag.
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            pendingIntent = pendingIntent2;
        }
        return pendingIntent;
    }

    /**
     * Binds a GoShow broadcast to ll_panel on the cached views. With a null context or no views
     * yet, it does nothing, so callers create the views first.
     */
    public static synchronized void setClickIntent(Context context) {
        synchronized (WidgetPanel.class) {
            if (context != null) {
                if (WalletConstants.widgetViews != null) {
                    Intent intent = new Intent(context, WidgetPanel.class);
                    intent.setAction("GoShow");
                    // Request code 0 matches the update intent, but the different action keeps the
                    // two PendingIntents distinct.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    WalletConstants.widgetViews.setOnClickPendingIntent(R.id.ll_panel, pendingIntent);

                }
            }
        }
    }

    @Override
    public final void onDisabled(Context context) {
        // Cancels the repeating update alarm by rebuilding its matching PendingIntent.
        super.onDisabled(context);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(WidgetPanel.createUpdatePendingIntent(context));
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first fire is 55 seconds from now, then every 55000 ms. RTC does not wake the
        // device, so a fire due during sleep is delivered on wake, and newer Android versions
        // treat repeating alarms as inexact.
        calendar.add(Calendar.SECOND, 55);
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 55000L, WidgetPanel.createUpdatePendingIntent(context));
    }
}
