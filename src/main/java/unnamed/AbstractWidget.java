/*
 * Holds an API-level check and a refresh that broadcasts an update to every placed WidgetPanel.
 */
package unnamed;

public class AbstractWidget {
    public static boolean isAtLeastO() {
        // API level 26 is Android 8.0.
        return android.os.Build.VERSION.SDK_INT >= 26;
    }

    /** Asks the home-screen widgets to redraw (WidgetPanel.onUpdate); called when a sync starts. */
    public static void updateWidgets(android.content.Context context) {
        android.content.ComponentName widget = new android.content.ComponentName(context, my.wallets.lite.WidgetPanel.class);
        int[] ids = android.appwidget.AppWidgetManager.getInstance(context).getAppWidgetIds(widget);
        // The explicit component keeps the broadcast inside this app's widget provider, and the id
        // extra names the widgets to redraw.
        context.sendBroadcast(new android.content.Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(widget).putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }
}
