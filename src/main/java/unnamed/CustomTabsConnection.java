/*
 * Binds to a browser's Custom Tabs service on behalf of a weakly held TabsSession. When the
 * connection arrives, the binder is wrapped as a CustomTabsService, stored on the session as its
 * client and warmed up. If the session holds a pending launch, a browsing session is created if
 * needed, a tabs intent is built for that session and started for the pending Uri, and the service
 * is then unbound and all session state cleared. A disconnect clears the client and session as
 * well. appContext must be assigned before the service connects.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

public final class CustomTabsConnection implements ServiceConnection {
    /**
     * Must be non-null by the time the service connects, or handleServiceConnected throws
     * IllegalStateException.
     */
    public Context appContext;
    /**
     * Weak, so this connection never keeps the TabsSession alive; once it is collected, connect
     * and disconnect callbacks do nothing.
     */
    public final WeakReference ownerRef;

    public CustomTabsConnection(TabsSession tabsSession) {
        this.ownerRef = new WeakReference(tabsSession);
    }

    public final void handleServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (this.appContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        int stubId = CustomTabsServiceStub.id;
        final CustomTabsService customTabsServiceProxy;
        // A null binder leaves the service reference null.
        if (iBinder == null) {
            customTabsServiceProxy = null;
        } else {
            // A binder living in this process returns the service object itself from
            // queryLocalInterface; any other binder is wrapped in a proxy that forwards calls
            // through it.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface != null && (queryLocalInterface instanceof CustomTabsService)) {
                customTabsServiceProxy = (CustomTabsService) queryLocalInterface;
            } else {
                customTabsServiceProxy = new CustomTabsServiceProxy(iBinder);
            }
        }
        // Bundles the connection, the service, the component name and appContext; first holds the
        // service and second the component name.
        final ScriptContext scriptContext = new ScriptContext(this, customTabsServiceProxy, componentName, this.appContext);
        TabsSession tabsSession = (TabsSession) this.ownerRef.get();
        if (tabsSession != null) {
            tabsSession.client = scriptContext;
            // A RemoteException from warmup is ignored, so the pending launch below still runs.
            try {
                ((CustomTabsService) scriptContext.first).warmup(0L);
            } catch (RemoteException unused) {
            }
            // The pending launch carries the owning TabsSession first, the launching Activity
            // second (cast both to Context and to Activity, so it must be an Activity) and the Uri
            // to open third.
            final NetworkInfoSource networkInfoSource = tabsSession.pendingLaunch;
            if (networkInfoSource != null) {
                final TabsSession tabsSession2 = (TabsSession) networkInfoSource.first;
                ScriptContext scriptContext2 = tabsSession2.client;
                // Open a session only when a client is bound and none exists yet
                if (scriptContext2 == null) {
                    tabsSession2.session = null;
                } else if (tabsSession2.session == null) {
                    // If newSession returns false or throws RemoteException, the session stays
                    // null and the intent below is built without one.
                    SessionCallback callback = new SessionCallback();
                    boolean created;
                    try {
                        created = ((CustomTabsService) scriptContext2.first).newSession(callback);
                    } catch (RemoteException unused) {
                        created = false;
                    }
                    SessionState obj = null;
                    if (created) {
                        obj = new SessionState((CustomTabsService) scriptContext2.first, callback, (ComponentName) scriptContext2.second);
                    }
                    tabsSession2.session = obj;
                }
                SessionState session = tabsSession2.session;
                ValuePair tabsIntent = new TabsIntentBuilder(session).build();
                ((Intent) tabsIntent.first).setPackage(BrowserHelper.getPackageName((Context) networkInfoSource.second));
                Context context = (Context) networkInfoSource.second;
                Uri uri = (Uri) networkInfoSource.third;
                ((Intent) tabsIntent.first).setData(uri);
                Intent intent = (Intent) tabsIntent.first;
                Bundle options = (Bundle) tabsIntent.second;
                Object lock = CompatLock.lock;
                // Starts the built intent with its options Bundle from the pending Activity.
                ActivityStarter.start(context, intent, options);
                TabsSession tabsSession3 = (TabsSession) networkInfoSource.first;
                Activity activity = (Activity) networkInfoSource.second;
                CustomTabsConnection customTabsConnection = tabsSession3.connection;
                // After the launch the service is unbound and client, session and connection are
                // cleared, so a later launch has to bind again; a null connection means nothing is
                // left to unbind.
                if (customTabsConnection != null) {
                    activity.unbindService(customTabsConnection);
                    tabsSession3.client = null;
                    tabsSession3.session = null;
                    tabsSession3.connection = null;
                }
            }
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        // Clears client and session so stale service references are not reused.
        TabsSession tabsSession = (TabsSession) this.ownerRef.get();
        if (tabsSession != null) {
            tabsSession.client = null;
            tabsSession.session = null;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        handleServiceConnected(componentName, iBinder);
    }
}
