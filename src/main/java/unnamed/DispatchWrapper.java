/*
 * Wraps one target object and uses the integer kind to fix what that target is, so one class can
 * serve as a menu callback, connection listener, font scorer, task continuation, error listener
 * and deferred action. Most instance methods cast target to the type their role needs, so calling
 * one on a wrapper built with another target throws ClassCastException. The static helpers work on
 * lists and sparse arrays of Purse records and use no instance state. nextIdFor and
 * nextSchedulerId together keep a persisted counter in the work database, and nextSchedulerId
 * serialises its callers on the class lock.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;

public final class DispatchWrapper implements ItemListener, FontScorer, ResultContinuation, ConnectionCallbacks, RegistrarHook, ResponseListener, DeferredAction {
    /**
     * Chosen at construction and never changed. The single-argument constructor leaves target null
     * for 7 and 18, and fixTaskResult acts only when kind is 11.
     */
    public final int kind;
    /**
     * The wrapped object; its type must match whatever the called method casts it to.
     */
    public Object target;

    public DispatchWrapper(int kind) {
        this.kind = kind;

        switch (kind) {

            case 7:
                this.target = null;
                break;

            case 18:
                this.target = null;
                break;

            // For every other kind, target becomes a Handler on the main looper whose messages are
            // asynchronous, so synchronization barriers do not hold them back.
            default:
                final Looper looper = Looper.getMainLooper();
                Handler handler;
                // Handler.createAsync exists from API 28; older releases only offer the hidden
                // three-argument constructor, reached by reflection with async set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(looper);
                } else {
                    try {
                        Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
                        handler = constructor.newInstance(looper, null, true);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // If that constructor cannot be found or called, the code falls back to an
                        // ordinary synchronous Handler rather than failing.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(looper);
                    } catch (InvocationTargetException e2) {
                        // An exception thrown inside the constructor itself is not swallowed by
                        // the fallback: an unchecked cause is rethrown unchanged, and a checked
                        // one is wrapped in RuntimeException.
                        Throwable cause = e2.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                this.target = handler;
        }
    }

    public DispatchWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 19 stores ByteArrays.slice(bytes, offset, 8). Note that offset is the first parameter
     * here but the second argument in that call.
     */
    public DispatchWrapper(int offset, byte[] bytes) {
        this.kind = 19;
        this.target = ByteArrays.slice(bytes, offset, 8);
    }

    public DispatchWrapper(SignInHubActivity activity) {
        this.kind = 9;
        this.target = activity;
    }

    /**
     * shouldLog needs a wrapper built here, since it casts target to AppMeasurement.
     */
    public DispatchWrapper(AppMeasurement measurement) {
        this.kind = 13;
        this.target = measurement;
    }

    // Returns the first entry whose id matches, or null.
    public static Purse findById(final Integer rowIndx, List rows) {
        // A null id returns null without reading rows. Otherwise rows must be non-null, entries
        // are checked in order and null entries are skipped. For ids [3, 7, 7] and id 7, the
        // element at index 1 is returned.
        if (rowIndx != null) {
            final int n = rows.size();
            int i = 0;
            Purse nth;
            while (i < n) {
                nth = (Purse) rows.get(i);
                if (nth != null && nth.id == rowIndx.intValue()) {
                    return nth;
                }
                i++;
            }
        }
        return null;
    }

    /**
     * Returns a new list with the entries whose hidden flag is false, in their original order. The
     * input list is not changed, and a null list gives null.
     */
    public static ArrayList withoutDeleted(final ArrayList list) {
        if (list == null) {
            return null;
        }
        final ArrayList res = new ArrayList<Purse>();
        Purse p;
        for (Object obj: list) {
            p = (Purse) obj;
            if (!p.hidden) {
                res.add(p);
            }
        }
        return res;
    }

    /**
     * Names are compared with equalsIgnoreCase, skipping null entries and null names, so "Cash"
     * matches a purse named "CASH". A null value or list returns false.
     */
    public static boolean containsNameIgnoreCase(String val, ArrayList list) {
        if (val != null && list != null) {
            Purse purse;
            for (Object curtain: list) {
                purse = (Purse) curtain;
                if (purse != null) {
                    String cname = purse.name;
                    if (cname != null && cname.equalsIgnoreCase(val)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each non-null entry is copied through Purse.clone, so the result can be shorter than the
     * input: [a, null, b] gives [a', b']. A null list returns null.
     */
    public static ArrayList copyList(final ArrayList list) {
        if (list == null) {
            return null;
        }

        Purse p;
        final ArrayList copy = new ArrayList<Purse>();
        for (Object elem: list) {
            if (elem == null) {
                continue;
            }
            p = (Purse) elem;
            copy.add(p.clone());
        }
        return copy;
    }

    /**
     * A null id, an id below 1 or a null array returns null without a lookup. Otherwise the id is
     * unboxed into SparseArray.get, which yields null when the key is absent.
     */
    public static Purse getById(final Integer rowIndx, SparseArray purses) {
        if (rowIndx != null && rowIndx.intValue() >= 1 && purses != null) {
            return (Purse) purses.get(rowIndx);
        }
        return null;
    }

    /**
     * A null description or name counts as an empty string, and a null firstCash counts as 0. Then
     * description, name, amount and iconId must all match, so a purse with description null equals
     * one with "", and firstCash null equals 0.0. Both arguments must be non-null.
     */
    public static boolean sameContent(final Purse first, final Purse second) {
        String firstText = first.description;
        final String label1 = firstText != null && firstText.length() > 0 ? first.description : "";

        String secondText = second.description;
        final String label2 = secondText != null && secondText.length() > 0 ? second.description : "";

        firstText = first.name;
        final String name1 = firstText != null && firstText.length() > 0 ? first.name : "";

        secondText = second.name;
        final String name2 = secondText != null && secondText.length() > 0 ? second.name : "";

        final Double am1 = first.firstCash;
        final double amount1 = am1 != null ? am1.doubleValue() : 0;

        final Double am2 = second.firstCash;
        final double amount2 = am2 != null ? am2.doubleValue() : 0;

        final int order1 = first.iconId;
        final int order2 = second.iconId;

        // Double.equals is used rather than ==, so two NaN amounts count as equal while 0.0 and
        // -0.0 do not.
        return label1.equals(label2) && name1.equals(name2) && Double.valueOf(amount1).equals(Double.valueOf(amount2)) && order1 == order2;
    }

    /**
     * Forwards a failed request with all its details unchanged to the wrapped
     * AppMeasurementService.
     */
    @Override
    public final void onError(String name, int status, Throwable throwable, byte[] body, Map headers) {
        ((AppMeasurementService) this.target).onRequestError(name, status, throwable, body, headers);
    }

    /**
     * For a submenu, the root menu is closed with false before the presenter's callback, if one is
     * set, gets the update.
     */
    @Override
    public final void onItemUpdated(final MenuBuilder menu, final boolean cond) {
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }

        final ItemListener itemListener = (ItemListener) ((BaseMenuPresenter) target).getCallback();
        if (itemListener != null) {
            itemListener.onItemUpdated(menu, cond);
        }
    }

    /**
     * A null menu returns false; any other menu must be a SubMenuBuilder or the cast throws. The
     * getClass calls only force a NullPointerException when the submenu's item or the presenter is
     * null, before the callback is asked.
     */
    @Override
    public final boolean isItemEnabled(final MenuBuilder menu) {
        if (menu == null) {
            return false;
        }
        final BaseMenuPresenter presenter = (BaseMenuPresenter) target;
        ((SubMenuBuilder) menu).getItem().getClass();
        presenter.getClass();

        final ItemListener itemListener = (ItemListener) ((BaseMenuPresenter) target).getCallback();
        return itemListener != null && itemListener.isItemEnabled(menu);
    }

    /**
     * The state code is passed unchanged to onConnectionSuspended of the wrapped listener.
     */
    @Override
    public final void onStateChanged(int n) {
        ((ConnectionListener) this.target).onConnectionSuspended(n);
    }

    @Override
    public final void onConnected() {
        ((ConnectionListener) this.target).onConnected();
    }

    /**
     * Font matching reads weight and italic straight from the FontFileInfo argument and never
     * touches target, so any wrapper can score fonts.
     */
    @Override
    public final int getWeight(Object object) {
        return ((FontFileInfo) object).weight;
    }

    @Override
    public final boolean isItalic(Object object) {
        return ((FontFileInfo) object).italic;
    }

    /**
     * Increments the counter stored under the given key.
     *
     * @return The value stored before the increment.
     */
    public final int nextIdFor(String string) {
        int n;
        ((WorkDatabase) this.target).c();

        // The read and the write run between the calls c and f. h is reached only if both succeed,
        // and f runs even when they throw.
        try {
            Long l = ((WorkDatabase) this.target).j().getLongValue(string);
            // A missing key reads as 0, so the first call returns 0 and stores 1.
            n = l != null ? l.intValue() : 0;
            // The successor wraps from Integer.MAX_VALUE to 0 instead of overflowing to a negative
            // value. For a stored 5 the method returns 5 and stores 6.
            int next = n != Integer.MAX_VALUE ? (n + 1) : 0;

            PreferenceStore dao = ((WorkDatabase) this.target).j();
            final NamedTimestamp idPref = new NamedTimestamp(string, next);
            final LocalDatabase roomDatabase = dao.database;
            // The insert runs in its own transaction, marked successful before endTransaction runs
            // in the finally block, so a failing insert still ends the transaction.
            roomDatabase.assertNotSuspended();
            roomDatabase.beginTransaction();
            try {
                dao.insertion.insert(idPref);
                roomDatabase.setTransactionSuccessful();
            }
            finally {
                roomDatabase.endTransaction();
            }

            ((WorkDatabase) this.target).h();
        }
        finally {
            ((WorkDatabase) this.target).f();
        }
        return n;
    }

    /**
     * Returns the next job scheduler id, restarting from 0 once it leaves [0, n].
     */
    public final int nextSchedulerId(int n) {
        // The class lock serialises every wrapper in the process, so two callers cannot read the
        // same stored id before either one writes back.
        synchronized (DispatchWrapper.class) {
            int n2 = nextIdFor("next_job_scheduler_id");
            // Any id outside [0, n], including a negative one, triggers recycling. With n = 3 and
            // a stored 4: 4 is read and 5 written, the check fails, 1 is stored and 0 returned, so
            // the next call returns 1.
            boolean cond = n2 >= 0 && n2 <= n;
            if (!cond) {
                // recycle
                final PreferenceStore dao = ((WorkDatabase) this.target).j();
                // Storing 1 rather than 0 stops the next call from handing out the 0 returned
                // below a second time.
                final NamedTimestamp idPref = new NamedTimestamp("next_job_scheduler_id", 1);
                final LocalDatabase roomDatabase = dao.database;
                roomDatabase.assertNotSuspended();
                roomDatabase.beginTransaction();
                try {
                    dao.insertion.insert(idPref);
                    roomDatabase.setTransactionSuccessful();
                }
                finally {
                    roomDatabase.endTransaction();
                }
                n2 = 0;
            }
            return n2;
        }
    }

    // Maps failed app set ID lookups to a fallback lookup or a readable error.
    @Override
    public final Object fixTaskResult(ObservableSource emitter) {
        // Every kind except 11 returns null.
        switch (kind) {

            case 11:
                final ConfigFetcher configFetcher = (ConfigFetcher) target;
                // Successful and cancelled tasks pass through unchanged. A failed emitter must be
                // a ConfigTask for the cancelled check.
                if (!emitter.isSuccessful() && !((ConfigTask) emitter).cancelled) {
                    final Exception exception = emitter.getException();
                    if (exception instanceof StatusResult) {
                        final int n = ((StatusResult) exception).status.getStatusCode();
                        // For these four status codes, the original failure is replaced by the
                        // task that configFetcher.store.fetch() returns.
                        if (n == 43001 || n == 43002 || n == 43003 || n == 17) {
                            emitter = configFetcher.store.fetch();
                        } else {
                            // Codes 43000 and 15 become a new failed ConfigTask with a readable
                            // message. Any other status code, or an exception that is not a
                            // StatusResult, keeps the original task.
                            Exception exception1 = null;
                            if (n == 43000) {
                                exception1 = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                            } else if (n == 15) {
                                exception1 = new Exception("The operation to get app set ID timed out. Please try again later.");
                            }
                            if (exception1 != null) {
                                final ConfigTask task = new ConfigTask();
                                task.setException(exception1);
                                emitter = task;
                            }
                        }
                    }
                }
                return emitter;

            default:
                return null;
        }
    }

    // Palette slots start at index 8; missing slots are filled with black.
    public final void setEntry(short index, byte h, byte s, byte b) {
        final ColorPalette colorSwitchTable = (ColorPalette) target;
        colorSwitchTable.getClass();
        final int tableSize = 56;
        final int i = index - 8;
        // Only indexes 8 through 63 map to the 56 slots; any other index returns without a change.
        if (i < 0 || i >= tableSize) {
            return;
        }
        // Padding grows the list up to slot i so that set cannot go out of bounds: on an empty
        // list, index 10 adds three black entries and then replaces slot 2.
        while (colorSwitchTable.entries.size() <= i) {
            colorSwitchTable.entries.add(new PaletteColor(0, 0, 0));
        }
        colorSwitchTable.entries.set(i, new PaletteColor(h, s, b));
    }

    public final void registerListener(AnalyticsEventForwarder listener) {
        final MeasurementSdk eventProcessor;
        ArrayList l;
        EventListenerStub v;
        // Duplicate checking and insertion happen under the lock on the listeners list, so two
        // threads cannot both add the same listener. Equality is tested against the first element
        // of each stored pair.
        synchronized (l = (eventProcessor = (MeasurementSdk) target).listeners) {
            for (int i = 0; i < eventProcessor.listeners.size(); i++) {
                if (listener.equals(((Pair) eventProcessor.listeners.get(i)).first)) {
                    Log.w(eventProcessor.tag, "OnEventListener already registered.");
                    return;
                }
            }
            v = new EventListenerStub(listener);
            eventProcessor.listeners.add(new Pair(listener, v));
        }
        // The remote call is made outside the lock. If service is null, or the direct call throws
        // one of the listed exceptions, registration is queued as a RegisterListenerTask instead;
        // a successful direct call returns before that.
        if (eventProcessor.service != null) {
            try {
                eventProcessor.service.registerOnMeasurementEventListener(v);
                return;
            }
            catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException exception) {
                Log.w(eventProcessor.tag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        eventProcessor.execute(new RegisterListenerTask(eventProcessor, v, 2));
    }

    /**
     * A non-empty appId always returns false. Otherwise the tracker is checked for initialisation,
     * and the result is whether its tag is loggable at level 3, which is Log.DEBUG.
     */
    public final boolean shouldLog() {
        if (!TextUtils.isEmpty(((AppMeasurement) target).appId)) {
            return false;
        }
        final AnalyticsTracker analyticsLogger = ((AppMeasurement) target).analytics;
        AppMeasurement.checkInitialized(analyticsLogger);
        return Log.isLoggable(analyticsLogger.getLogTag(), 3);
    }

    /**
     * Runs the deferred refresh of the wrapped fragment's progress helper.
     */
    @Override
    public final void run() {
        ((WalletSettingsFragment) target).progressHelper.refresh();
    }

    // Unparcels media items and forwards them to the pending browser result.
    public final void sendResult2(Object object) {
        int n;
        Object[] objects;
        // A List must contain only Parcels. Each one is rewound to position 0 before unparcelling,
        // because writing leaves a Parcel's position at its end, and is recycled only after the
        // item has been read from it.
        boolean isList = object instanceof List;
        int n2 = 0;
        if (isList) {
            objects = ((List) object).toArray();
            final List list = new ArrayList();
            for (n = objects.length; n2 < n; ++n2) {
                final Parcel parcel2 = (Parcel) objects[n2];
                parcel2.setDataPosition(0);
                list.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2));
                parcel2.recycle();
            }
            ((MediaBrowserService.Result) target).sendResult(list);
        } else if (object instanceof Parcel) {
            final Parcel parcel = (Parcel) object;
            // n2 is still 0 here, so this also rewinds to the start.
            parcel.setDataPosition(n2);
            ((MediaBrowserService.Result) target).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        } else {
            // Anything else, including null, goes to MediaResultSender.sendEmpty instead of being
            // cast.
            MediaResultSender.sendEmpty((MediaBrowserService.Result) target);
        }
    }
}
