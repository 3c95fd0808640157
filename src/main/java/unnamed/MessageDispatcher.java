/*
 * Routes each message to one of several behaviors, chosen by the kind fixed at construction;
 * payload holds the object that behavior acts on and is cast to the type its case expects. Kind 0
 * relays dialog button and dismiss messages, kind 1 runs pending fragment transactions, and kind 2
 * feeds input buffers to a MediaCodec and records the first failure in the queue's shared error
 * reference. Most other kinds are periodic refresh checks. They stop their owner's timer when
 * login data is missing, the watched layout is null, or no item reports more work. The rest reload
 * cached wallet data after a delete or sync, or refresh transaction views.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.Activity_addPurse;
import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_choiceGroup;
import my.wallets.lite.Activity_choicePurse;
import my.wallets.lite.Activity_editCurrencyWallet;
import my.wallets.lite.Activity_editGroup;
import my.wallets.lite.Activity_editPurse;
import my.wallets.lite.Activity_editTransfer;
import my.wallets.lite.report.Activity_reportOperation;
import my.wallets.lite.sync.Activity_syncInformation;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;

public final class MessageDispatcher extends Handler {
    /**
     * Set once per instance. The public two-argument constructor accepts any value, while the
     * dialog and codec constructors fix it at 0 and 2. Any value without a matching case, negative
     * ones included, runs the default branch.
     */
    public final int kind;
    /**
     * Must have the runtime type that the selected case casts to: a WeakReference to a
     * DialogInterface for 0, a FragmentActivity for 1, a CodecQueue for 2, an
     * ActivityFilterOperation for 3, and so on. A mismatch is found only when a message arrives,
     * as a ClassCastException thrown from handleMessage.
     */
    public final Object payload;

    /**
     * Handler() binds to the Looper of the constructing thread and fails on a thread without one.
     * Instances whose cases touch views therefore need to be created on the thread that owns those
     * views.
     */
    public MessageDispatcher(int kindValue, Object payloadValue) {
        super();
        this.kind = kindValue;
        this.payload = payloadValue;
    }

    @Override
    public final void handleMessage(Message message) {
        int kind = this.kind;
        // Each case ends in return, so exactly one branch runs per message and none falls through
        // into the next.
        switch (kind) {
            // The negative what values are DialogInterface's button ids (-1 positive, -2 negative,
            // -3 neutral). For those, obj must be the click listener, which receives the dialog
            // from payload and the same id. A what of 1 dismisses the DialogInterface in obj, and
            // every other value is ignored.
            case 0: {
                int what = message.what;
                if (what != -3 && what != -2 && what != -1) {
                    if (what == 1) {
                        ((DialogInterface) message.obj).dismiss();
                    }
                } else {
                    // The dialog is held only weakly, so a pending message does not keep it
                    // reachable. If it has already been collected, get() yields null and the
                    // listener is called with a null dialog.
                    Object handler = ((WeakReference) this.payload).get();
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) handler, message.what);
                }
                return;
            }
            case 1: {
                // Only a what of 2 is acted on: it runs the host's queued fragment transactions
                // synchronously. Other values go to Handler's default handleMessage, which does
                // nothing.
                if (message.what != 2) {
                    super.handleMessage(message);
                } else {
                    FragmentActivity host = (FragmentActivity) this.payload;
                    host.getSupportFragmentManager().executePendingTransactions();
                }
                return;
            }
            case 2: {
                // A what of 0 queues a normal input buffer, 1 queues a secure buffer with its
                // CryptoInfo, and 2 flushes the queue's callback. Any other value becomes an
                // IllegalStateException stored as the queue's error.
                CodecQueue codecQueue = (CodecQueue) this.payload;
                ArrayDeque localPool = CodecQueue.pool;
                // Stays null for flush and error messages, so only the two buffer messages return
                // a PendingBuffer to the pool after the switch.
                PendingBuffer pending = null;
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what != 2) {
                            // only the first error is kept
                            boolean success = false;
                            AtomicReference<RuntimeException> errorRef = codecQueue.error;
                            // The error text is only the numeric what; for example, a what of 7
                            // yields an IllegalStateException whose message is "7".
                            RuntimeException exception = new IllegalStateException(String.valueOf(message.what));
                            // A single compareAndSet normally settles it. On success this
                            // exception is stored; on failure with a non-null value the earlier
                            // error is kept and the loop exits. Only a failed compare followed by
                            // a null read goes round again. Example: if a queueing failure is
                            // already stored, this new exception is dropped.
                            while (!success) {
                                if (!errorRef.compareAndSet(null, exception)) {
                                    if (errorRef.get() == null) {
                                        continue;
                                    }
                                    success = false;
                                } else {
                                    success = true;
                                }
                                if (success || errorRef.get() != null) {
                                    break;
                                }
                            }
                        } else {
                            // The flush goes to the queue's callback, not to the codec, and uses
                            // no PendingBuffer.
                            codecQueue.callback.flush();
                        }
                    } else {
                        // obj must be a PendingBuffer. The offset passed to the codec is always 0,
                        // and queueSecureInputBuffer takes no size, so pending.size is not read on
                        // this path.
                        pending = (PendingBuffer) message.obj;
                        int index = pending.index;
                        MediaCodec.CryptoInfo cryptoInfo = pending.cryptoInfo;
                        long timestamp = pending.presentationTimeUs;
                        int flags = pending.flags;
                        try {
                            // The secure queueing call holds the static CodecQueue.lock, which all
                            // CodecQueue instances share; the plain queueing path below does not
                            // take it.
                            synchronized (CodecQueue.lock) {
                                codecQueue.codec.queueSecureInputBuffer(index, 0, cryptoInfo, timestamp, flags);
                            }
                        } catch (RuntimeException exception) {
                            boolean success = false;
                            AtomicReference<RuntimeException> errorRef = codecQueue.error;
                            while (!success) {
                                if (!errorRef.compareAndSet(null, exception)) {
                                    if (errorRef.get() == null) {
                                        continue;
                                    }
                                    success = false;
                                } else {
                                    success = true;
                                }
                                if (success || errorRef.get() != null) {
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Plain buffers pass the index, size, presentation time and flags from the
                    // PendingBuffer, again with an offset of 0.
                    pending = (PendingBuffer) message.obj;
                    int index = pending.index;
                    int size = pending.size;
                    long timestamp = pending.presentationTimeUs;
                    int flags = pending.flags;
                    try {
                        codecQueue.codec.queueInputBuffer(index, 0, size, timestamp, flags);
                    } catch (RuntimeException exception) {
                        boolean success = false;
                        AtomicReference<RuntimeException> errorRef = codecQueue.error;
                        while (!success) {
                            if (!errorRef.compareAndSet(null, exception)) {
                                if (errorRef.get() == null) {
                                    continue;
                                }
                                success = false;
                            } else {
                                success = true;
                            }
                            if (success || errorRef.get() != null) {
                                break;
                            }
                        }
                    }
                }
                // Runs after both buffer paths, whether the codec call succeeded or threw. The
                // pool is a static ArrayDeque, which is not thread-safe, so the add is
                // synchronized on the pool itself; any code that takes buffers out needs the same
                // monitor.
                if (pending != null) {
                    synchronized (CodecQueue.pool) {
                        CodecQueue.pool.add(pending);
                    }
                }
                return;
            }
            case 3: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                // Without login data, or with a null contentLayout, control falls through to the
                // final cancelTimer. Only the logged-in case with a layout runs the two checks.
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (loggedIn) {
                    ActivityFilterOperation activity = (ActivityFilterOperation) listener;
                    if (activity.contentLayout != null) {
                        // Both checkSelectedGroup() and checkGroupIcons() are called on every
                        // pass. The timer is cancelled only when both return false; for example,
                        // button false with period true keeps it running.
                        boolean buttonsPending = !activity.checkSelectedGroup();
                        if (!activity.checkGroupIcons() ? buttonsPending : false) {
                            activity.cancelTimer();
                        }
                        return;
                    }
                }
                ActivityFilterOperation activity = (ActivityFilterOperation) listener;
                int lastTime = ActivityFilterOperation.DEFAULT_MODE;
                activity.cancelTimer();
                return;
            }
            case 4: {
                WalletSettingsFragment frag = (WalletSettingsFragment) this.payload;
                // Proceeds only when viewDestroyed is true; while it is false the message is
                // ignored and nothing is cleared or reloaded.
                if (!frag.viewDestroyed) {
                    return;
                }
                // Sync data is cleared first. The holder, categories, operations, transfers,
                // argument resolver and sync log are then reloaded from the host activity in that
                // order, and setupContent runs only after all of them.
                new SyncManager();
                SyncManager.clearSyncData(frag.getHostActivity());
                Activity act = frag.getHostActivity();
                AbstractStyleHolder.reload(act);
                ExternalStorage.reloadCategories(act);
                WalletDbUtils.loadAllOperations(act);
                ExternalStorage.reloadTransfers(act);
                ArgumentResolver.reloadAll(act);
                SyncLogStore.loadSyncLog(act);
                frag.setupContent();
                // syncTask may be null; in that case nothing is dismissed, but the content has
                // still been set up.
                ProgressHelper syncTask = frag.syncTask;
                if (syncTask != null) {
                    syncTask.dismiss();
                }
                return;
            }
            case 5: {
                // Missing login data or a null listContainer stops the hint timer immediately,
                // without scanning any children.
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!loggedIn) {
                    PurseListFragment fragment = (PurseListFragment) listener;
                    boolean unused = PurseListFragment.draggable;
                    fragment.stopHintTimer();
                    return;
                }
                PurseListFragment fragment = (PurseListFragment) listener;
                if (fragment.listContainer == null) {
                    PurseListFragment fragment2 = (PurseListFragment) listener;
                    boolean isDefault = PurseListFragment.draggable;
                    fragment2.stopHintTimer();
                    return;
                }
                PurseListFragment fragment3 = (PurseListFragment) listener;
                // allReady becomes false as soon as any CashBalanceView child's
                // refreshBackground() returns true, and nothing sets it back, so the timer stops
                // only when every such child returned false. Example: children [CashBalanceView
                // false, another view, CashBalanceView true] leave allReady false and the timer
                // keeps firing. An empty container stops the timer on the first pass.
                boolean allReady = true;
                // Every CashBalanceView is visited even after one returns true, so
                // refreshBackground() runs on all of them each tick. Null slots and other view
                // types are skipped.
                for (int i = 0; i < fragment3.listContainer.getChildCount(); i++) {
                    PurseListFragment fragment4 = (PurseListFragment) listener;
                    if (fragment4.listContainer.getChildAt(i) == null) {
                        continue;
                    }
                    PurseListFragment fragment5 = (PurseListFragment) listener;
                    ViewGroup container = fragment5.listContainer;
                    View child = container.getChildAt(i);
                    if (child instanceof CashBalanceView) {
                        PurseListFragment fragment6 = (PurseListFragment) listener;
                        ViewGroup container2 = fragment6.listContainer;
                        View chil2 = container2.getChildAt(i);
                        boolean updated = ((CashBalanceView) chil2).refreshBackground();
                        boolean pendingCheck = false;
                        if (updated) {
                            boolean pendingCheck2 = pendingCheck;
                            allReady = pendingCheck2;
                        }
                    }
                }
                if (allReady) {
                    PurseListFragment fragment8 = (PurseListFragment) listener;
                    fragment8.stopHintTimer();
                }
                return;
            }
            case 6: {
                Activity_addPurse activity = (Activity_addPurse) this.payload;
                int pid = activity.purseId;
                // Only an id above zero leads to a delete; 0 or a negative id goes straight to
                // finish(). After a delete, the holder, operations and transfers are reloaded in
                // that order before the activity closes.
                if (pid > 0) {
                    int targetId = activity.purseId;
                    AbstractStyleHolder.deletePurse(targetId, Boolean.TRUE, activity);
                    Activity act = activity;
                    AbstractStyleHolder.reload(act);
                    act = activity;
                    WalletDbUtils.loadAllOperations(act);
                    act = activity;
                    ExternalStorage.reloadTransfers(act);
                }
                activity.finish();
                return;
            }
            case 7: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                boolean allDone = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                // Without login data the refresh timer stops at once, whatever the two flags say.
                if (!allDone) {
                    Activity_addTransfer activity = (Activity_addTransfer) listener;
                    int lastTime = Activity_addTransfer.DEFAULT_MODE;
                    activity.stopRefreshTimer();
                    return;
                }
                Activity_addTransfer activity = (Activity_addTransfer) listener;
                // When refreshEnabled and refreshActive are both already false there is nothing
                // left to recheck, so the timer stops without calling any update method.
                if (!activity.refreshEnabled) {
                    Activity_addTransfer activity2 = (Activity_addTransfer) listener;
                    if (!activity2.refreshActive) {
                        Activity_addTransfer activity3 = (Activity_addTransfer) listener;
                        activity3.stopRefreshTimer();
                        return;
                    }
                }
                Activity_addTransfer activity4 = (Activity_addTransfer) listener;
                // Each flag is cleared first and set back to true if either of its two checks
                // returns true. Both checks always run, because neither result short-circuits the
                // other. Example: updatePurseHighlights false and updateListHighlights true leave
                // refreshEnabled true.
                if (activity4.refreshEnabled) {
                    Activity_addTransfer activity5 = (Activity_addTransfer) listener;
                    boolean wasEnabled = false;
                    activity5.refreshEnabled = wasEnabled;
                    boolean keepEnabled = activity5.updatePurseHighlights();
                    if (keepEnabled) {
                        Activity_addTransfer activity6 = (Activity_addTransfer) listener;
                        activity6.refreshEnabled = true;
                    }
                    boolean updated = activity5.updateListHighlights();
                    if (updated) {
                        Activity_addTransfer activity7 = (Activity_addTransfer) listener;
                        activity7.refreshEnabled = true;
                    }
                }
                Activity_addTransfer activity8 = (Activity_addTransfer) listener;
                // refreshActive follows the same clear-then-restore rule, using validValidation()
                // and hasInvalidCurrencies().
                if (activity8.refreshActive) {
                    Activity_addTransfer activity9 = (Activity_addTransfer) listener;
                    boolean wasActive = false;
                    activity9.refreshActive = wasActive;
                    boolean keepActive = activity9.validValidation();
                    if (keepActive) {
                        Activity_addTransfer activity10 = (Activity_addTransfer) listener;
                        activity10.refreshActive = true;
                    }
                    boolean hasInvalid = activity9.hasInvalidCurrencies();
                    if (hasInvalid) {
                        Activity_addTransfer activity11 = (Activity_addTransfer) listener;
                        activity11.refreshActive = true;
                    }
                }
                // The timer stops only when both flags ended this pass false; either one true
                // keeps it running for another tick.
                Activity_addTransfer activity12 = (Activity_addTransfer) listener;
                if (activity12.refreshEnabled) {
                    return;
                }
                Activity_addTransfer activity13 = (Activity_addTransfer) listener;
                if (activity13.refreshActive) {
                    return;
                }
                Activity_addTransfer activity14 = (Activity_addTransfer) listener;
                activity14.stopRefreshTimer();
                return;
            }
            case 8: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                // No login data, or a null listContainer, stops the refresh timer without looking
                // at any rows.
                if (!loggedIn) {
                    Activity_choiceGroup group = (Activity_choiceGroup) listener;
                    int mode = Activity_choiceGroup.DEFAULT_FLAG;
                    group.stopRefreshTimer();
                    return;
                }
                Activity_choiceGroup group = (Activity_choiceGroup) listener;
                if (group.listContainer == null) {
                    Activity_choiceGroup group2 = (Activity_choiceGroup) listener;
                    int currentMode = Activity_choiceGroup.DEFAULT_FLAG;
                    group2.stopRefreshTimer();
                    return;
                }
                Activity_choiceGroup group3 = (Activity_choiceGroup) listener;
                // allChecked turns false once any ClickableRow child reports isChecked() true, so
                // the timer stops only when no such row is checked. Example: rows [unchecked,
                // checked] keep the timer running, while an empty container stops it on the first
                // pass.
                boolean allChecked = true;
                for (int i = 0; i < group3.listContainer.getChildCount(); i++) {
                    Activity_choiceGroup group4 = (Activity_choiceGroup) listener;
                    if (group4.listContainer.getChildAt(i) == null) {
                        continue;
                    }
                    Activity_choiceGroup group5 = (Activity_choiceGroup) listener;
                    ViewGroup container = group5.listContainer;
                    View child = container.getChildAt(i);
                    if (child instanceof ClickableRow) {
                        Activity_choiceGroup group6 = (Activity_choiceGroup) listener;
                        ViewGroup container2 = group6.listContainer;
                        View chil2 = container2.getChildAt(i);
                        boolean checked = ((ClickableRow) chil2).isChecked();
                        boolean pendingCheck = false;
                        if (checked) {
                            boolean pendingCheck2 = pendingCheck;
                            allChecked = pendingCheck2;
                        }
                    }
                }
                if (allChecked) {
                    Activity_choiceGroup group8 = (Activity_choiceGroup) listener;
                    group8.stopRefreshTimer();
                }
                return;
            }
            case 9: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                // Same pattern as the purse-list check, but on purseContainer: no login data or a
                // null container stops the timer at once.
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!loggedIn) {
                    Activity_choicePurse wallet = (Activity_choicePurse) listener;
                    int flags = Activity_choicePurse.DEFAULT_FLAGS;
                    wallet.stopRefreshTimer();
                    return;
                }
                Activity_choicePurse wallet = (Activity_choicePurse) listener;
                if (wallet.purseContainer == null) {
                    Activity_choicePurse wallet2 = (Activity_choicePurse) listener;
                    int mode = Activity_choicePurse.DEFAULT_FLAGS;
                    wallet2.stopRefreshTimer();
                    return;
                }
                Activity_choicePurse wallet3 = (Activity_choicePurse) listener;
                // allRefreshed stays true only if every CashBalanceView in purseContainer returns
                // false from refreshBackground(); any true keeps the timer alive. With zero
                // children the loop does not run and the timer stops.
                boolean allRefreshed = true;
                for (int i = 0; i < wallet3.purseContainer.getChildCount(); i++) {
                    Activity_choicePurse wallet4 = (Activity_choicePurse) listener;
                    if (wallet4.purseContainer.getChildAt(i) == null) {
                        continue;
                    }
                    Activity_choicePurse wallet5 = (Activity_choicePurse) listener;
                    ViewGroup container = wallet5.purseContainer;
                    View child = container.getChildAt(i);
                    if (child instanceof CashBalanceView) {
                        Activity_choicePurse wallet6 = (Activity_choicePurse) listener;
                        ViewGroup container2 = wallet6.purseContainer;
                        View chil2 = container2.getChildAt(i);
                        boolean refreshed = ((CashBalanceView) chil2).refreshBackground();
                        boolean pendingCheck = false;
                        if (refreshed) {
                            boolean pendingCheck2 = pendingCheck;
                            allRefreshed = pendingCheck2;
                        }
                    }
                }
                if (allRefreshed) {
                    Activity_choicePurse wallet8 = (Activity_choicePurse) listener;
                    wallet8.stopRefreshTimer();
                }
                return;
            }
            case 10: {
                // payload is an ActionClickListener whose owner must be a CurrencyEditorHost.
                // Every later step reaches the editor activity again through listener.owner.
                ActionClickListener listener = (ActionClickListener) this.payload;
                CurrencyEditorHost host = (CurrencyEditorHost) listener.owner;
                Activity_editCurrencyWallet activity = host.activity;
                // This one list of wallets is used for every lookup and is passed to every
                // deleteWallets call in this branch.
                ArrayList allWallets = WalletHelper.getAllWallets(activity);
                host = (CurrencyEditorHost) listener.owner;
                Activity_editCurrencyWallet activity2 = host.activity;
                ArrayList<NumericInputRow> rows = activity2.cashRows;
                if (rows != null) {
                    // Null rows, and rows with a null maxValue, are skipped. Otherwise maxValue is
                    // used as the id of the wallet to look up in the list.
                    for (NumericInputRow row : rows) {
                        if (row == null) {
                            continue;
                        }
                        Integer targetId = row.maxValue;
                        if (targetId == null) {
                            continue;
                        }
                        Account account = AppHelper.findItemById(targetId, allWallets);
                        if (account != null) {
                            Double rate = account.firstCash;
                            // The purse's firstCash is overwritten only when the wallet has a
                            // non-null, non-zero firstCash and its purse exists with a positive
                            // serverId. For example, a firstCash of 150.0 on a wallet whose purse
                            // has serverId 12 is copied to the purse before the wallet is deleted.
                            if (rate != null && !rate.equals(0.0)) {
                                Purse purse = DispatchWrapper.getById(account.purseId, WalletConstants.pursesById);
                                if (purse != null && purse.serverId != null && purse.serverId > 0) {
                                    purse.firstCash = account.firstCash;
                                    CurrencyEditorHost host2 = (CurrencyEditorHost) listener.owner;
                                    Activity_editCurrencyWallet activity4 = host2.activity;
                                    AbstractStyleHolder.updatePurse(purse, Boolean.TRUE, activity4);
                                }
                            }
                        }
                        // Each wallet that was found is deleted on its own, one id per
                        // deleteWallets call, whether or not its purse was updated above.
                        if (account != null) {
                            Integer walletId = account.id;
                            CurrencyEditorHost host3 = (CurrencyEditorHost) listener.owner;
                            Activity_editCurrencyWallet activity5 = host3.activity;
                            Boolean flag = Boolean.TRUE;
                            if (walletId != null && activity5 != null) {
                                ArrayList walletIds = new ArrayList();
                                walletIds.add(walletId);
                                WalletHelper.deleteWallets(walletIds, allWallets, flag, activity5);
                            }
                        }
                    }
                }
                CurrencyEditorHost host4 = (CurrencyEditorHost) listener.owner;
                Activity_editCurrencyWallet activity6 = host4.activity;
                ArrayList<NumericInputRow> rows2 = activity6.cashRows;
                // With no rows at all (a null or empty list), the editor's own currencyWallet is
                // deleted instead, but only if it exists and its id is positive.
                if (rows2 == null || rows2.size() == 0) {
                    Account account2 = ((CurrencyEditorHost) listener.owner).activity.currencyWallet;
                    if (account2 != null) {
                        Integer accountId = account2.id;
                        if (accountId != null && accountId.intValue() > 0) {
                            Activity_editCurrencyWallet activity8 = ((CurrencyEditorHost) listener.owner).activity;
                            Integer mainId = activity8.currencyWallet.id;
                            Boolean hasWallet = Boolean.TRUE;
                            if (mainId != null && activity8 != null) {
                                ArrayList walletIds = new ArrayList();
                                walletIds.add(mainId);
                                WalletHelper.deleteWallets(walletIds, allWallets, hasWallet, activity8);
                            }
                        }
                    }
                }
                // After the deletions the holder and operations are reloaded, then newButton is
                // clicked programmatically. newButton must be non-null at this point, or
                // performClick throws.
                CurrencyEditorHost host6 = (CurrencyEditorHost) listener.owner;
                Activity_editCurrencyWallet activity9 = host6.activity;
                AbstractStyleHolder.reload(activity9);
                CurrencyEditorHost host7 = (CurrencyEditorHost) listener.owner;
                Activity_editCurrencyWallet activity10 = host7.activity;
                WalletDbUtils.loadAllOperations(activity10);
                CurrencyEditorHost host8 = (CurrencyEditorHost) listener.owner;
                Activity_editCurrencyWallet activity11 = host8.activity;
                View button = activity11.newButton;
                button.performClick();
                return;
            }
            case 11: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                // Every path in this case ends in stopTimer: no login, a null titleView, or a
                // non-null one. A single tick therefore always stops the timer.
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!loggedIn) {
                    Activity_editGroup group = (Activity_editGroup) listener;
                    int showFrom = Activity_editGroup.DEFAULT_ID;
                    group.stopTimer();
                    return;
                }
                Activity_editGroup group = (Activity_editGroup) listener;
                if (group.titleView == null) {
                    Activity_editGroup group2 = (Activity_editGroup) listener;
                    int first = Activity_editGroup.DEFAULT_ID;
                    group2.stopTimer();
                    return;
                }
                Activity_editGroup group3 = (Activity_editGroup) listener;
                group3.stopTimer();
                return;
            }
            case 12: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                // No login data, or a null entriesLayout, stops the timer before any child is
                // examined.
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!loggedIn) {
                    Activity_editPurse purse = (Activity_editPurse) listener;
                    int id = Activity_editPurse.defaultId;
                    purse.stopTimer();
                    return;
                }
                Activity_editPurse purse = (Activity_editPurse) listener;
                if (purse.entriesLayout == null) {
                    Activity_editPurse purse2 = (Activity_editPurse) listener;
                    int base = Activity_editPurse.defaultId;
                    purse2.stopTimer();
                    return;
                }
                Activity_editPurse purse3 = (Activity_editPurse) listener;
                // allUpdated turns false if any CardItemLayout child's updateBackground() returns
                // true, and every such child is still called on each pass. Example: two cards
                // returning false and false stop the timer, while one true keeps it running.
                boolean allUpdated = true;
                for (int i = 0; i < purse3.entriesLayout.getChildCount(); i++) {
                    Activity_editPurse purse4 = (Activity_editPurse) listener;
                    if (purse4.entriesLayout.getChildAt(i) == null) {
                        continue;
                    }
                    Activity_editPurse purse5 = (Activity_editPurse) listener;
                    ViewGroup container = purse5.entriesLayout;
                    View child = container.getChildAt(i);
                    if (child instanceof CardItemLayout) {
                        Activity_editPurse purse6 = (Activity_editPurse) listener;
                        ViewGroup container2 = purse6.entriesLayout;
                        View chil2 = container2.getChildAt(i);
                        boolean updated = ((CardItemLayout) chil2).updateBackground();
                        boolean pendingCheck = false;
                        if (updated) {
                            boolean pendingCheck2 = pendingCheck;
                            allUpdated = pendingCheck2;
                        }
                    }
                }
                if (allUpdated) {
                    Activity_editPurse purse8 = (Activity_editPurse) listener;
                    purse8.stopTimer();
                }
                return;
            }
            case 13: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!loggedIn) {
                    Activity_editTransfer transfer = (Activity_editTransfer) listener;
                    int code = Activity_editTransfer.DEFAULT_INDEX;
                    transfer.stopRefreshTimer();
                    return;
                }
                // With timerActive and timerRunning both false there is nothing left to recheck,
                // so the timer stops immediately.
                Activity_editTransfer transfer = (Activity_editTransfer) listener;
                if (!transfer.timerActive) {
                    Activity_editTransfer transfer2 = (Activity_editTransfer) listener;
                    if (!transfer2.timerRunning) {
                        Activity_editTransfer transfer3 = (Activity_editTransfer) listener;
                        transfer3.stopRefreshTimer();
                        return;
                    }
                }
                // timerActive is cleared, then set again if updatePurseBanners() or
                // updatePurseItems() returns true. Both checks always run.
                Activity_editTransfer transfer4 = (Activity_editTransfer) listener;
                if (transfer4.timerActive) {
                    Activity_editTransfer transfer5 = (Activity_editTransfer) listener;
                    boolean next = false;
                    transfer5.timerActive = next;
                    boolean retry = transfer5.updatePurseBanners();
                    if (retry) {
                        Activity_editTransfer transfer6 = (Activity_editTransfer) listener;
                        transfer6.timerActive = true;
                    }
                    boolean another = transfer5.updatePurseItems();
                    if (another) {
                        Activity_editTransfer transfer7 = (Activity_editTransfer) listener;
                        transfer7.timerActive = true;
                    }
                }
                // timerRunning follows the same rule with updateFieldColors() and
                // anyItemNotSyncable(); for example, false then true leaves it set.
                Activity_editTransfer transfer8 = (Activity_editTransfer) listener;
                if (transfer8.timerRunning) {
                    Activity_editTransfer transfer9 = (Activity_editTransfer) listener;
                    boolean toggle = false;
                    transfer9.timerRunning = toggle;
                    boolean done = transfer9.updateFieldColors();
                    if (done) {
                        Activity_editTransfer transfer10 = (Activity_editTransfer) listener;
                        transfer10.timerRunning = true;
                    }
                    boolean finishedCheck = transfer9.anyItemNotSyncable();
                    if (finishedCheck) {
                        Activity_editTransfer transfer11 = (Activity_editTransfer) listener;
                        transfer11.timerRunning = true;
                    }
                }
                // The refresh timer stops only when both flags ended this pass false.
                Activity_editTransfer transfer12 = (Activity_editTransfer) listener;
                if (transfer12.timerActive) {
                    return;
                }
                Activity_editTransfer transfer13 = (Activity_editTransfer) listener;
                if (transfer13.timerRunning) {
                    return;
                }
                Activity_editTransfer transfer14 = (Activity_editTransfer) listener;
                transfer14.stopRefreshTimer();
                return;
            }
            case 14: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                // No login data, or a null itemContainer, calls stopRefresh() at once.
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!loggedIn) {
                    ReorderFragment reorderFragment = (ReorderFragment) listener;
                    Category item = ReorderFragment.selectedItem;
                    reorderFragment.stopRefresh();
                    return;
                }
                ReorderFragment reorderFragment = (ReorderFragment) listener;
                if (reorderFragment.itemContainer == null) {
                    ReorderFragment reorderFragment2 = (ReorderFragment) listener;
                    Category item = ReorderFragment.selectedItem;
                    reorderFragment2.stopRefresh();
                    return;
                }
                ReorderFragment reorderFragment3 = (ReorderFragment) listener;
                // allChecked becomes false once any ClickableRow in itemContainer is checked, so
                // stopRefresh() runs only when none is. An empty container stops the refresh on
                // the first pass.
                boolean allChecked = true;
                for (int i = 0; i < reorderFragment3.itemContainer.getChildCount(); i++) {
                    ReorderFragment reorderFragment4 = (ReorderFragment) listener;
                    if (reorderFragment4.itemContainer.getChildAt(i) == null) {
                        continue;
                    }
                    ReorderFragment reorderFragment5 = (ReorderFragment) listener;
                    ViewGroup container = reorderFragment5.itemContainer;
                    View child = container.getChildAt(i);
                    if (child instanceof ClickableRow) {
                        ReorderFragment reorderFragment6 = (ReorderFragment) listener;
                        ViewGroup container2 = reorderFragment6.itemContainer;
                        View chil2 = container2.getChildAt(i);
                        boolean checked = ((ClickableRow) chil2).isChecked();
                        boolean pendingCheck = false;
                        if (checked) {
                            boolean pendingCheck2 = pendingCheck;
                            allChecked = pendingCheck2;
                        }
                    }
                }
                if (allChecked) {
                    ReorderFragment reorderFragment8 = (ReorderFragment) listener;
                    reorderFragment8.stopRefresh();
                }
                return;
            }
            case 15: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                // No login data, or a null listContainer, stops polling immediately.
                boolean loggedIn = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!loggedIn) {
                    Activity_reportOperation op = (Activity_reportOperation) listener;
                    int type = Activity_reportOperation.DEFAULT_STATE;
                    op.stopPolling();
                    return;
                }
                Activity_reportOperation op = (Activity_reportOperation) listener;
                ViewGroup container = op.listContainer;
                if (container == null) {
                    Activity_reportOperation op2 = (Activity_reportOperation) listener;
                    int state = Activity_reportOperation.DEFAULT_STATE;
                    op2.stopPolling();
                    return;
                }
                // allDone goes false when any SingleTransactionView nested two LinearLayout levels
                // inside listContainer reports hasPending(); views at other depths or of other
                // types are not examined. Example: listContainer, then a row LinearLayout, then a
                // cell LinearLayout holding a pending SingleTransactionView, keeps polling.
                boolean allDone = true;
                int count = container.getChildCount();
                for (int ridx = 0; ridx < count; ridx++) {
                    if (op.listContainer.getChildAt(ridx) == null) {
                        continue;
                    }
                    int rowCount = op.listContainer.getChildCount();
                    // Rows that are null or not LinearLayouts are skipped, and so are cells that
                    // are not LinearLayouts.
                    for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
                        if (op.listContainer.getChildAt(rowIdx) == null
                                || !(op.listContainer.getChildAt(rowIdx) instanceof LinearLayout)) {
                            continue;
                        }
                        ViewGroup row = (LinearLayout) op.listContainer.getChildAt(rowIdx);
                        int childCount = row.getChildCount();
                        for (int childIdx = 0; childIdx < childCount; childIdx++) {
                            if (row.getChildAt(childIdx) == null
                                    || !(row.getChildAt(childIdx) instanceof LinearLayout)) {
                                continue;
                            }
                            ViewGroup inner = (LinearLayout) row.getChildAt(childIdx);
                            int columns = inner.getChildCount();
                            for (int colIdx = 0; colIdx < columns; colIdx++) {
                                if (inner.getChildAt(colIdx) != null
                                        && inner.getChildAt(colIdx) instanceof SingleTransactionView
                                        && ((SingleTransactionView) inner.getChildAt(colIdx)).hasPending()) {
                                    allDone = false;
                                }
                            }
                        }
                    }
                }
                // An empty listContainer leaves allDone true, so polling stops.
                if (allDone) {
                    Activity_reportOperation op9 = (Activity_reportOperation) listener;
                    op9.stopPolling();
                }
                return;
            }
            case 16: {
                // Fetches all wallets and hands the full list to updateInfo; this case makes no
                // login or layout check.
                Activity_syncInformation activity = (Activity_syncInformation) this.payload;
                ArrayList allWallets = WalletHelper.getAllWallets(activity);
                int flag = Activity_syncInformation.ZERO;
                activity.updateInfo(allWallets);
                return;
            }
            case 17: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                // Without login data, stopRefresh() runs immediately.
                boolean allDone = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!allDone) {
                    ActivityAddOperation op = (ActivityAddOperation) listener;
                    int mode = ActivityAddOperation.NONE;
                    op.stopRefresh();
                    return;
                }
                // When none of updatePurses, updateGroups and updateCurrencies is set, there is
                // nothing to recheck and the refresh stops.
                ActivityAddOperation op = (ActivityAddOperation) listener;
                if (!op.updatePurses) {
                    ActivityAddOperation op2 = (ActivityAddOperation) listener;
                    if (!op2.updateGroups) {
                        ActivityAddOperation op3 = (ActivityAddOperation) listener;
                        if (!op3.updateCurrencies) {
                            ActivityAddOperation op4 = (ActivityAddOperation) listener;
                            op4.stopRefresh();
                            return;
                        }
                    }
                }
                // Each of the three flags is cleared, then restored if either of its paired checks
                // returns true. The pairs are checkPurse/checkPurses, checkGroup/checkGroups and
                // checkCurrency/hasInvalidCurrency, and both checks in a pair always run. Example:
                // checkGroup false and checkGroups true keep updateGroups set.
                ActivityAddOperation op5 = (ActivityAddOperation) listener;
                if (op5.updatePurses) {
                    ActivityAddOperation op6 = (ActivityAddOperation) listener;
                    boolean done = false;
                    op6.updatePurses = done;
                    boolean updated = op6.checkPurse();
                    if (updated) {
                        ActivityAddOperation op7 = (ActivityAddOperation) listener;
                        op7.updatePurses = true;
                    }
                    boolean updatedMulti = op6.checkPurses();
                    if (updatedMulti) {
                        ActivityAddOperation op8 = (ActivityAddOperation) listener;
                        op8.updatePurses = true;
                    }
                }
                ActivityAddOperation op9 = (ActivityAddOperation) listener;
                if (op9.updateGroups) {
                    ActivityAddOperation op10 = (ActivityAddOperation) listener;
                    boolean done = false;
                    op10.updateGroups = done;
                    boolean updated = op10.checkGroup();
                    if (updated) {
                        ActivityAddOperation op11 = (ActivityAddOperation) listener;
                        op11.updateGroups = true;
                    }
                    boolean updatedMulti = op10.checkGroups();
                    if (updatedMulti) {
                        ActivityAddOperation op12 = (ActivityAddOperation) listener;
                        op12.updateGroups = true;
                    }
                }
                ActivityAddOperation op13 = (ActivityAddOperation) listener;
                if (op13.updateCurrencies) {
                    ActivityAddOperation op14 = (ActivityAddOperation) listener;
                    boolean done = false;
                    op14.updateCurrencies = done;
                    boolean updated = op14.checkCurrency();
                    if (updated) {
                        ActivityAddOperation op15 = (ActivityAddOperation) listener;
                        op15.updateCurrencies = true;
                    }
                    boolean invalid = op14.hasInvalidCurrency();
                    if (invalid) {
                        ActivityAddOperation op16 = (ActivityAddOperation) listener;
                        op16.updateCurrencies = true;
                    }
                }
                // Any flag still set after the rechecks keeps the refresh going; stopRefresh()
                // runs only when all three ended false.
                ActivityAddOperation op17 = (ActivityAddOperation) listener;
                if (op17.updatePurses) {
                    return;
                }
                ActivityAddOperation op18 = (ActivityAddOperation) listener;
                if (op18.updateGroups) {
                    return;
                }
                ActivityAddOperation op19 = (ActivityAddOperation) listener;
                if (op19.updateCurrencies) {
                    return;
                }
                ActivityAddOperation op20 = (ActivityAddOperation) listener;
                op20.stopRefresh();
                return;
            }
            case 18: {
                ArrayList list = WalletConstants.pendingItems;
                list.size();
                // Without login data, polling stops immediately.
                boolean ready = DisplayHelper.hasLoginData();
                Object listener = this.payload;
                if (!ready) {
                    ActivityEditOperation op = (ActivityEditOperation) listener;
                    int status = ActivityEditOperation.ZERO;
                    op.stopPolling();
                    return;
                }
                // Polling stops at once when pendingGroupRefresh, pendingPurseRefresh and
                // pendingItemRefresh are all already false.
                ActivityEditOperation op = (ActivityEditOperation) listener;
                if (!op.pendingGroupRefresh) {
                    ActivityEditOperation op2 = (ActivityEditOperation) listener;
                    if (!op2.pendingPurseRefresh) {
                        ActivityEditOperation op3 = (ActivityEditOperation) listener;
                        if (!op3.pendingItemRefresh) {
                            ActivityEditOperation op4 = (ActivityEditOperation) listener;
                            op4.stopPolling();
                            return;
                        }
                    }
                }
                // Flags pair with checks as written: pendingGroupRefresh with
                // updatePurseStatus/updatePurseStates, pendingPurseRefresh with
                // updateGroupStatus/updateGroupStates, and pendingItemRefresh with
                // refreshGroupHighlight/hasInvalidItems. Each flag is cleared, then set again if
                // either of its checks returns true.
                ActivityEditOperation op5 = (ActivityEditOperation) listener;
                if (op5.pendingGroupRefresh) {
                    ActivityEditOperation op6 = (ActivityEditOperation) listener;
                    boolean done = false;
                    op6.pendingGroupRefresh = done;
                    boolean updatedStatus = op6.updatePurseStatus();
                    if (updatedStatus) {
                        ActivityEditOperation op7 = (ActivityEditOperation) listener;
                        op7.pendingGroupRefresh = true;
                    }
                    boolean updatedStates = op6.updatePurseStates();
                    if (updatedStates) {
                        ActivityEditOperation op8 = (ActivityEditOperation) listener;
                        op8.pendingGroupRefresh = true;
                    }
                }
                ActivityEditOperation op9 = (ActivityEditOperation) listener;
                if (op9.pendingPurseRefresh) {
                    ActivityEditOperation op10 = (ActivityEditOperation) listener;
                    boolean done = false;
                    op10.pendingPurseRefresh = done;
                    boolean updatedStatus = op10.updateGroupStatus();
                    if (updatedStatus) {
                        ActivityEditOperation op11 = (ActivityEditOperation) listener;
                        op11.pendingPurseRefresh = true;
                    }
                    boolean updatedStates = op10.updateGroupStates();
                    if (updatedStates) {
                        ActivityEditOperation op12 = (ActivityEditOperation) listener;
                        op12.pendingPurseRefresh = true;
                    }
                }
                ActivityEditOperation op13 = (ActivityEditOperation) listener;
                if (op13.pendingItemRefresh) {
                    ActivityEditOperation op14 = (ActivityEditOperation) listener;
                    boolean done = false;
                    op14.pendingItemRefresh = done;
                    boolean updatedHighlight = op14.refreshGroupHighlight();
                    if (updatedHighlight) {
                        ActivityEditOperation op15 = (ActivityEditOperation) listener;
                        op15.pendingItemRefresh = true;
                    }
                    boolean invalid = op14.hasInvalidItems();
                    if (invalid) {
                        ActivityEditOperation op16 = (ActivityEditOperation) listener;
                        op16.pendingItemRefresh = true;
                    }
                }
                // stopPolling() runs only when all three flags ended this pass false.
                ActivityEditOperation op17 = (ActivityEditOperation) listener;
                if (op17.pendingGroupRefresh) {
                    return;
                }
                ActivityEditOperation op18 = (ActivityEditOperation) listener;
                if (op18.pendingPurseRefresh) {
                    return;
                }
                ActivityEditOperation op19 = (ActivityEditOperation) listener;
                if (op19.pendingItemRefresh) {
                    return;
                }
                ActivityEditOperation op20 = (ActivityEditOperation) listener;
                op20.stopPolling();
                return;
            }
            default: {
                // Any kind without its own case lands here, so payload must then be an
                // ActivityOperation.
                ActivityOperation operation = (ActivityOperation) this.payload;
                int offscreen = ActivityOperation.DEFAULT_ZERO;
                operation.updateTabIcons();
                // A grid qualifies only when its adapter's class is exactly TransactionAdapter,
                // because getClass() is compared rather than instanceof, so a subclass adapter is
                // skipped. Likewise, children are refreshed only when their class is exactly
                // TransactionView or TransferView, and only the grid's current child views are
                // visited.
                for (GridView grid : operation.gridViews) {
                    if (grid.getAdapter() != null && grid.getAdapter().getClass() == TransactionAdapter.class) {
                        for (int idx = 0; idx < grid.getChildCount(); idx++) {
                            View child = grid.getChildAt(idx);
                            if (child.getClass() == TransactionView.class) {
                                ((TransactionView) child).refresh();
                            } else if (child.getClass() == TransferView.class) {
                                ((TransferView) child).refresh();
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Fixes kind 0 and stores the dialog behind a WeakReference, matching the get() in that case.
     * It binds to the constructing thread's Looper.
     */
    public MessageDispatcher(DialogInterface reference) {
        super();
        this.kind = 0;
        this.payload = new WeakReference<>(reference);
    }

    /**
     * Fixes kind 2 and binds to the given looper, so codec queueing, flushing and error recording
     * run on that looper's thread rather than the caller's.
     */
    public MessageDispatcher(CodecQueue queue, Looper looper) {
        super(looper);
        this.kind = 2;
        this.payload = queue;
    }
}
