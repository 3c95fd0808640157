/*
 * Dispatches a click to one of several behaviours chosen by the mode fixed at construction,
 * reusing four untyped slots whose meaning depends on that mode. Mode 0 finds and caches a named
 * handler method on the view's context chain. Mode 1 copies a chosen file over the app database
 * and restarts a media scan. Mode 2 calls a listener and schedules a delayed task, mode 3 clicks
 * up to three buttons, mode 4 shows a loading indicator, and any other mode starts an account
 * request for the sync screen. The two-argument constructor sets mode 0, the four-argument one
 * mode 2, and the five-argument one takes the mode explicitly.
 */
package unnamed;

import my.wallets.lite.R;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import my.wallets.lite.report.Activity_reportOperation;
import my.wallets.lite.sync.Activity_syncRegister;

public final class ClickHandler3 implements View.OnClickListener {
    public final Object secondary;
    /**
     * tertiary and holder are not final because mode 0 fills them on the first click with the
     * resolved Method and the object it is invoked on.
     */
    public Object tertiary;
    public final Object primary;
    public Object holder;
    public final int mode;

    public ClickHandler3(View view, String str) {
        mode = 0;
        primary = view;
        secondary = str;
    }

    public ClickHandler3(AppHelper appHelper, View.OnClickListener onClickListener, Activity activity, View.OnClickListener onClickListener2) {
        mode = 2;
        tertiary = appHelper;
        primary = onClickListener;
        holder = activity;
        secondary = onClickListener2;
    }

    public ClickHandler3(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        mode = i;
        holder = obj;
        primary = obj2;
        secondary = obj3;
        tertiary = obj4;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Method tertiaryObj;
                // On the first click holderObj is replaced by the context that declares the
                // method; on later clicks it is the cached receiver.
                Object holderObj = holder;
                // The lookup runs only once; later clicks reuse the cached Method, so a context
                // change after the first click is not picked up.
                if (tertiary == null) {
                    Context curContext = ((View) primary).getContext();
                    while (true) {
                        if (curContext == null) {
                            int idRes = ((View) primary).getId();
                            // The id part of the message is added only when the view has an id,
                            // using its resource entry name.
                            String idDesc = idRes == View.NO_ID ? "" : " with id '"
                                    + ((View) primary).getContext().getResources().getResourceEntryName(idRes) + "'";
                            throw new IllegalStateException("Could not find method " + ((String) secondary) + "(View) in a parent or ancestor Context for android:onClick "
                                    + "attribute defined on view " + ((View) primary).getClass() + idDesc);
                        }
                        try {
                            // Restricted contexts are skipped without a lookup. getMethod finds
                            // only public methods, including inherited ones, that take exactly one
                            // View. A miss throws NoSuchMethodException, and the search moves on
                            // to the next context.
                            if (!curContext.isRestricted()) {
                                tertiaryObj = curContext.getClass().getMethod(((String) secondary), View.class);
                                if (tertiaryObj != null) {
                                    holderObj = curContext;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException ignored) {
                        }
                        // Example: for a view whose context wraps an Activity, the wrapper is
                        // tried first and then its base context, the Activity. A context that is
                        // not a ContextWrapper ends the walk with null, which raises the exception
                        // above.
                        if (curContext instanceof ContextWrapper) {
                            curContext = ((ContextWrapper) curContext).getBaseContext();
                        } else {
                            curContext = null;
                        }
                    }
                    tertiary = tertiaryObj;
                    holder = holderObj;
                }
                // An inaccessible method or an exception thrown inside the handler is rethrown
                // unchecked, with the cause attached.
                try {
                    ((Method) tertiary).invoke(holderObj, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
                break;
            }

            case 1: {
                WalletSettings walletSettings = (WalletSettings) holder;
                Activity activity = (Activity) primary;
                try {
                    // Copies the chosen file in 1 KB chunks into a temporary file beside the
                    // database, then renames it over the database. A failure is printed and shown.
                    String curfile = activity.getDatabasePath("MyBank").getPath();
                    File dbfile = new File(curfile);
                    File tmpfile = new File(curfile + ".tmp");
                    // Any temp file left from an earlier attempt is removed first, so the copy
                    // starts from an empty file.
                    tmpfile.delete();
                    // copy the chosen file next to the database
                    InputStream in = new FileInputStream(((File) secondary));
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(tmpfile);
                        byte[] buf = new byte[1024];
                        int len;
                        // Example: a 2500-byte file is written in reads of 1024, 1024 and 452
                        // bytes, and the loop ends when read returns -1 at the end of the stream.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        // The nested finally closes the output even if closing the input throws;
                        // out stays null when the temp file cannot be opened.
                        try {
                            in.close();
                        } finally {
                            if (out != null) {
                                out.close();
                            }
                        }
                    }
                    // renameTo reports failure only by returning false, so it is turned into an
                    // IOException after the temp file is removed. The catch below then reports it
                    // the same way as a copy failure.
                    if (!tmpfile.renameTo(dbfile)) {
                        tmpfile.delete();
                        throw new IOException("Could not replace " + curfile);
                    }
                    Boolean dialogShown = DisplayHelper.dialogShown;
                    // The scan and the follow-up click run only after the database file has been
                    // replaced.
                    objectScan(dbfile);
                    if (walletSettings.items != null) {
                        ((Button) walletSettings.items).performClick();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    DisplayHelper.showMessageDialog(activity, activity.getString(R.string.msg_restore_failed), null, true);
                }
                break;
            }

            case 2: {
                View.OnClickListener listener = (View.OnClickListener) primary;
                if (listener != null) {
                    listener.onClick(null);
                }
                // The listener gets a null view, so it must not rely on its argument. The task
                // goes to a Handler on the calling thread, which needs a Looper, as the UI thread
                // has.
                new Handler().postDelayed(new UiTaskRunnable(11, this), 500);
                break;
            }

            case 3: {
                // Each slot is clicked only if it is non-null, in the order primary, secondary,
                // tertiary.
                if (primary != null) {
                    ((Button) primary).performClick();
                }
                if (secondary != null) {
                    ((Button) secondary).performClick();
                }
                if (tertiary != null) {
                    ((Button) tertiary).performClick();
                }
                break;
            }

            case 4: {
                Activity_reportOperation activity = (Activity_reportOperation) holder;
                // While spareTimer is set, the click does nothing, so repeated clicks do not start
                // the loading sequence again.
                if (activity.spareTimer == null) {
                    Animation fadeout = AnimationUtils.loadAnimation(activity, R.anim.wallet_fadeout);
                    activity.loadingIcon.startAnimation(fadeout);
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new UiTaskRunnable(13, this), 30);
                }
                break;
            }

            // Reached for every mode other than 0 to 4. holder must be a
            // SyncRegisterClickListener, and primary a String array whose first element is passed
            // on as csrf.
            default: {
                Activity_syncRegister activity = ((SyncRegisterClickListener) holder).activity;
                int syncPeriod = Activity_syncRegister.MODE_DEFAULT;
                activity.stopSync();
                String csrf = ((String[]) primary)[0];
                // These buttons are created here only to carry listeners. Each is tagged with its
                // own number and handed to the account task and the login listener.
                Button onRegister = new Button(activity);
                onRegister.setOnClickListener(new SyncRegisterClickListener(activity, 1));
                Button handler = new Button(activity);
                handler.setOnClickListener(new SyncRegisterClickListener(activity, 2));
                Button onLink = new Button(activity);
                onLink.setOnClickListener(new SyncRegisterClickListener(activity, 3));
                Button onLogin = new Button(activity);
                onLogin.setOnClickListener(new ClickActionHandler(activity, (String) tertiary, (String) secondary, csrf, onLink));
                new AccountTask(activity, (String) secondary, (String) tertiary, handler, onRegister, onLogin,
                                onLink, onLink).execute();
                // The progress helper is created once and reused on later clicks, then attached to
                // the activity on each click.
                if (activity.syncHelper == null) {
                    activity.syncHelper = new ProgressHelper(20, 0);
                }
                activity.syncHelper.attach(activity);
                break;
            }
        }
    }

    /*
     * Reconnects the media scanner for the restored database file.
     */
    private void objectScan(File dbfile) {
        WalletSettings walletSettings = (WalletSettings) holder;
        Activity activity = (Activity) primary;
        String path = dbfile.getAbsolutePath();
        // restart scan
        if (walletSettings.table != null) {
            ((MediaScannerConnection) walletSettings.table).disconnect();
        }
        walletSettings.table = null;
        try {
            MediaScannerConnection connection = new MediaScannerConnection(activity, new FileShare(0, walletSettings, path));
            // The connection is stored before connect so that a later restore can disconnect it.
            walletSettings.table = connection;
            connection.connect();
        } catch (Exception ex) {
            // Scan errors are only printed, because the database has already been replaced by this
            // point.
            ex.printStackTrace();
        }
    }
}
