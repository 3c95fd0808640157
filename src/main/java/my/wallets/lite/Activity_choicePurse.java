/*
 * Shows the wallet's purses as a dialog list. refreshPurseList rebuilds the container from
 * WalletConstants.purses in sorted order, then adds an add entry and, when any purse is hidden, an
 * archive entry carrying the showArchived state. onResume refreshes the list and, while login data
 * exists, starts a Timer that fires every 5 seconds. onPause and onDestroy stop that timer through
 * stopRefreshTimer.
 */
package my.wallets.lite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import unnamed.CashBalanceView;
import unnamed.ActionClickListener;
import unnamed.TabClickListener;
import unnamed.AddPurseView;
import unnamed.ArchivedPurseView;
import unnamed.PurseLongClickListener;
import unnamed.SortComparator2;
import unnamed.DisplayHelper;
import unnamed.AbstractStyleHolder;
import unnamed.Purse;
import unnamed.MessageDispatcher;
import unnamed.AdImageLoader;
import unnamed.DispatchWrapper;
import unnamed.AppHelper;
import unnamed.DelayedMessageTask;
import unnamed.WalletConstants;

public class Activity_choicePurse extends ActivityBase {
    public static final int DEFAULT_FLAGS = 0;

    public AdImageLoader iconHelper;
    public Timer refreshTimer;
    public LinearLayout purseContainer;
    public Button backButton;
    /**
     * Becomes true once the window height has been capped, so later refreshes leave the height
     * alone.
     */
    public boolean fullHeightApplied = false;
    /**
     * When true every purse is listed; when false, the list is first passed through
     * DispatchWrapper.withoutDeleted.
     */
    public boolean showArchived = false;

    /**
     * Clears and refills purseContainer on each call. A null source list or null copy becomes an
     * empty list, null entries are skipped, and the list is ordered with SortComparator2(9).
     */
    public final void refreshPurseList() {
        try {
            DisplayHelper.applyLocale(this);
            new DispatchWrapper(18);
            AbstractStyleHolder.reload(this);
            ArrayList list;

            purseContainer.removeAllViews();

            if (showArchived) {
                list = WalletConstants.purses;
            } else {
                list = DispatchWrapper.withoutDeleted(WalletConstants.purses);
            }

            if (list == null) {
                list = new ArrayList();
            }
            List purseList = DispatchWrapper.copyList(list);

            if (purseList == null) {
                purseList = new ArrayList();
            }
            Collections.sort(purseList, new SortComparator2(9));

            for (Iterator iterator = purseList.iterator(); iterator.hasNext(); ) {
                Purse purse = (Purse) iterator.next();
                if (purse == null) continue;
                CashBalanceView purseView = new CashBalanceView(this, purse, false, iconHelper);

                // Each row's indicator view is hidden in this chooser.
                View indicatorView = purseView.indicatorView;
                if (indicatorView != null) {
                    indicatorView.setVisibility(View.GONE);
                }
                purseView.setOnClickListener(
                        new ActionClickListener(7, this, (Object) purse)
                );

                purseView.setOnLongClickListener(
                        new PurseLongClickListener(this, (Object) purse, 1)
                );

                purseContainer.addView(purseView);
            }

            AddPurseView addPurseView = new AddPurseView(this);
            addPurseView.setOnClickListener(new TabClickListener(this, 1));
            purseContainer.addView(addPurseView);

            // Scans the full purse list, not the filtered one, for any hidden purse; the archive
            // entry appears only if at least one is found.
            boolean hasArchived = false;
            if (null != WalletConstants.purses) {
                Iterator iterator = WalletConstants.purses.iterator();

                while (true) {
                    if (iterator.hasNext()) {
                        if (((Purse) iterator.next()).hidden) {
                            hasArchived = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            if (hasArchived) {
                ArchivedPurseView archivedPurseView = new ArchivedPurseView(this, showArchived);

                archivedPurseView.setOnClickListener(new TabClickListener(this, 2));
                purseContainer.addView(archivedPurseView);
            }

            // Limit the dialog height once for long lists
            if (!fullHeightApplied && purseList.size() > 8 && WalletConstants.maxHeight > WalletConstants.unitSize * 8) {
                WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                attributes.copyFrom(getWindow().getAttributes());
                attributes.height = WalletConstants.unitSize * 8;
                getWindow().setAttributes(attributes);

                fullHeightApplied = true;
            }
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw is never reached; it only lets the compiler
            // treat the catch block as ending the method.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.setContentView(R.layout.activity_choice_purse);

        DisplayHelper.initDefault(this, false);

        iconHelper = new AdImageLoader();

        final TextView textViewTitle = findViewById(R.id.textViewTitle);
        purseContainer = findViewById(R.id.layout_purse_list);
        backButton = findViewById(R.id.buttonBack);

        final Window window = getWindow();
        window.setLayout(-2, -2);

        DisplayHelper.applyDialogWindow(
                window,
                WalletConstants.unitSize * 5,
                0,
                null,
                null,
                0
        );

        backButton.setOnClickListener(new TabClickListener(this, 0));

        DisplayHelper.applyTextSize(textViewTitle, 18);
        AppHelper.setTextColorFor(this, textViewTitle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopRefreshTimer();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
            // Back runs backButton's click listener and returns false.
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : System.currentTimeMillis();
        stopRefreshTimer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (DisplayHelper.restartIfExpired(this)) return;
        WalletConstants.pausedAt = null;
        refreshPurseList();

        // Allows only one timer at a time. Its first run is 5 s after resume and then every 5 s,
        // until stopRefreshTimer cancels it.
        if (refreshTimer == null && DisplayHelper.hasLoginData()) {
            refreshTimer = new Timer();
            MessageDispatcher dispatcher = new MessageDispatcher(9, this);

            refreshTimer.schedule(
                    new DelayedMessageTask(this, dispatcher, 4),
                    5000L,
                    5000L
            );
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Cancels the timer and drops it so the next onResume can start a new one; does nothing when
     * no timer exists.
     */
    public final void stopRefreshTimer() {
        if (refreshTimer == null) return;
        refreshTimer.cancel();
        refreshTimer = null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
