/*
 * Serves as one broadcast receiver for several unrelated targets, choosing its work by the kind
 * fixed at construction and casting target to the type that kind expects. Kinds cover network-type
 * reporting, retry state, periodic refresh, screen-lock tracking, fan-out to registered receivers,
 * connectivity changes, intent forwarding and connectivity toggles. Any other kind posts a report
 * to a handler. A target of the wrong type for its kind fails with ClassCastException when a
 * broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class DispatchingReceiver extends BroadcastReceiver
{
    /**
     * Selects the branch in onReceive: 0 to 7 have their own branches, and other values take the
     * default.
     */
    public final int kind;
    public final Object target;
    
    public DispatchingReceiver(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * Behaves like the two-argument constructor; the third argument is ignored.
     */
    public DispatchingReceiver(final int kind, final Object target, final int ignored) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onReceive(Context safeActivity, final Intent intent) {
        final int kind = this.kind;
        switch (kind) {
            case 7: {
                // Maps the active network to a type code; on API 31+ a code of 5 is re-checked through a telephony callback.
                final ConnectivityManager connectivityManager = (ConnectivityManager)safeActivity.getSystemService("connectivity");
                // Stays 0 when there is no ConnectivityManager or reading the active network
                // throws SecurityException. It becomes 1 when no connected network exists.
                int networkType = 0;
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = null;
                    boolean available = true;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    }
                    catch (SecurityException ex) {
                        available = false;
                    }
                    if (available) {
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        }
                        else {
                            // Connection types follow ConnectivityManager. Mobile types 0, 4 and 5
                            // are split by subtype, 1 maps to 2, 6 to 5, 9 to 7, and anything else
                            // to 8.
                            switch (activeNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5: {
                                    // Subtypes follow TelephonyManager network types. 1 and 2 give
                                    // 3, the listed values from 3 to 17 give 4, 13 gives 5, 18
                                    // gives 2, and unlisted ones such as 16 or 19 give 6. Example:
                                    // type 0 with subtype 13 yields 5.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2: {
                                            networkType = 3;
                                            break;
                                        }
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17: {
                                            networkType = 4;
                                            break;
                                        }
                                        case 13: {
                                            networkType = 5;
                                            break;
                                        }
                                        case 18: {
                                            networkType = 2;
                                            break;
                                        }
                                        case 20: {
                                            // Subtype 20 yields 9 only on API 29 or higher and 0
                                            // below that.
                                            if (ObjectUtils.SDK_INT >= 29) {
                                                networkType = 9;
                                            }
                                            else {
                                                networkType = 0;
                                            }
                                            break;
                                        }
                                        default: {
                                            networkType = 6;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 1: {
                                    networkType = 2;
                                    break;
                                }
                                case 6: {
                                    networkType = 5;
                                    break;
                                }
                                case 9: {
                                    networkType = 7;
                                    break;
                                }
                                default: {
                                    networkType = 8;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Every other result, including 5 below API 31, is reported directly in the else
                // branch.
                if (ObjectUtils.SDK_INT >= 31 && networkType == 5) {
                    final NetworkStateReporter networkStateReporter = (NetworkStateReporter)this.target;
                    final TelephonyManager telephonyManager;
                    try {
                        telephonyManager = (TelephonyManager)safeActivity.getSystemService("phone");
                    }
                    catch (RuntimeException ex) {
                        // If fetching the telephony service throws, 5 is reported unchanged.
                        NetworkStateReporter.setNetworkType(5, networkStateReporter);
                        return;
                    }
                    // A null manager throws here, outside both try blocks, so no fallback report
                    // is made.
                    Objects.requireNonNull(telephonyManager);
                    try {
                        final TelephonyCallbackAdapter obj = new TelephonyCallbackAdapter(networkStateReporter);
                        // The adapter is registered and then unregistered at once. When both calls
                        // succeed, this method reports nothing itself.
                        telephonyManager.registerTelephonyCallback(safeActivity.getMainExecutor(), obj);
                        telephonyManager.unregisterTelephonyCallback(obj);
                        return;
                    }
                    catch (RuntimeException ex2) {
                        // falls back to reporting the plain type
                    }
                    // Reached only when registering or unregistering threw.
                    NetworkStateReporter.setNetworkType(5, networkStateReporter);
                }
                else {
                    NetworkStateReporter.setNetworkType(networkType, (NetworkStateReporter)this.target);
                }
                return;
            }
            case 6: {
                final RetryScheduler retryScheduler = (RetryScheduler)this.target;
                final int state = RetryScheduler.sharedState;
                // Every broadcast of this kind moves the retry scheduler to state 3.
                retryScheduler.setState(3);
                return;
            }
            case 5: {
                final PeriodicTask periodicTask = (PeriodicTask)this.target;
                final Handler handler = PeriodicTask.mainHandler;
                periodicTask.refresh();
                return;
            }
            case 4: {
                // USER_PRESENT marks the checker unlocked and SCREEN_OFF marks it locked. Any
                // other action leaves the flag as it was.
                if (!"android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                        ((LockScreenChecker)this.target).unlocked = false;
                    }
                    return;
                }
                ((LockScreenChecker)this.target).unlocked = true;
                return;
            }
            case 3: {
                // Forwards the broadcast to every registered receiver whose filter matches it.
                final FlagReader flagReader = (FlagReader)this.target;
                // The target's lock is held through both matching and delivery. Matches are copied
                // into a list first, so the map is not being iterated while receivers run.
                synchronized (flagReader) {
                    final ArrayList<BroadcastReceiver> list = new ArrayList<BroadcastReceiver>();
                    for (final Object item : ((Map)flagReader.receivers).entrySet()) {
                        final Map.Entry entry = (Map.Entry)item;
                        // Only the intent's action is tested against each filter; categories and
                        // data are not checked.
                        if (((IntentFilter)entry.getValue()).hasAction(intent.getAction())) {
                            list.add((BroadcastReceiver)entry.getKey());
                        }
                    }
                    for (int size = list.size(), l = 0; l < size; ++l) {
                        final BroadcastReceiver broadcastReceiver = list.get(l);
                        broadcastReceiver.onReceive(safeActivity, intent);
                    }
                }
                return;
            }
            case 2: {
                // Null intents and any action other than CONNECTIVITY_CHANGE are ignored.
                // Otherwise the current state is read and passed to notifyState.
                if (intent != null && intent.getAction() != null && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    LogFactory.get().debug(ConnectivityHandler.TAG, "Network broadcast received");
                    final ConnectivityHandler connectivityHandler = (ConnectivityHandler)this.target;
                    connectivityHandler.notifyState(connectivityHandler.readState());
                }
                return;
            }
            case 1: {
                // A null intent is dropped without calling handleIntent.
                if (intent != null) {
                    ((IntentHandler)this.target).handleIntent(intent);
                }
                return;
            }
            case 0: {
                final NetworkMonitor networkMonitor = (NetworkMonitor)this.target;
                final boolean a6 = ((NetworkInfoSource)networkMonitor.infoSource).isConnected();
                // The listener hears only real changes: the new value is stored first, and only
                // then is the listener notified.
                if (a6 != networkMonitor.connected) {
                    networkMonitor.connected = a6;
                    ((NetworkListener)networkMonitor.listener).onConnectivityChanged();
                }
                return;
            }
            default: {
                final HandlerHolder handlerHolder = (HandlerHolder)this.target;
                // Posts a ReportRunnable with code 15 to the holder's handler instead of running
                // it inside onReceive.
                handlerHolder.handler.post(new ReportRunnable(15, handlerHolder));
            }
        }
    }
}
