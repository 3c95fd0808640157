/*
 * Runs one step of a sync sequence per button click: onClick switches on action, and each branch
 * either starts one background task or passes control on by clicking a button. Steps 1, 3, 5, 8
 * and 10 gather local items whose serverId is null or below 1, items that WalletConstants.syncLog
 * lists as changed, and bare objects carrying only the remote id of each logged deletion, then
 * give them to ExportTask with a per-step mode. Steps 0, 2, 4, 6 and 9 reset the SyncManager
 * statuses and start a SyncTask, OperationPurseDownloadTask or TransferDownloadTask. The sync
 * steps read and raise counter[0] of the int[] given at construction, held by reference so callers
 * can share it, and stop or skip once it passes 2. Step 7 starts ChangeCheckTask, and action 11
 * from the third constructor reaches the default branch, which clears sync data and starts
 * RegisterTask.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import my.wallets.lite.sync.Activity_syncRegister;
import my.wallets.lite.R;

/**
 * The roles of the six fields depend on which constructor ran: the two SyncManager constructors
 * store a counter array, a Context and an extra Button, while the registration constructor stores
 * three strings. onClick casts them back per branch, so a field set by one constructor must only
 * be read by the branches that match it.
 */
public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 10 are sync steps, and the registration constructor
     * fixes it at 11, which runs the default branch.
     */
    public final int action;
    /**
     * A SyncManager for the sync steps, whose stop, close and retry buttons, statuses array,
     * message and enabled flag are read or written; an Activity_syncRegister for registration,
     * where it also serves as the Context for the new button and the task.
     */
    public final Object owner;
    /**
     * The int[] attempt counter for sync steps, read and raised through element 0; the user name
     * string for registration.
     */
    public final Serializable payload;
    /**
     * The Context for sync steps; the password string for registration.
     */
    public final Object argument;
    /**
     * An extra Button handed to every sync task as its last Button argument; the email string for
     * registration.
     */
    public final Object extra;
    /**
     * Passed to each task, twice in the export and change-check steps, and clicked directly when a
     * step has nothing to send or has used up its attempts, so it carries control on to whatever
     * listener it holds.
     */
    public final Button button;

    /**
     * Builds a sync-step handler; it differs from the second constructor only in taking the
     * Context before the Button.
     */
    public ClickActionHandler(SyncManager syncManager, int[] counter, Context context, Button button, Button extraButton, int action) {
        this.action = action;
        this.owner = syncManager;
        this.payload = counter;
        this.argument = context;
        this.button = button;
        this.extra = extraButton;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0, 2, 4, 6 and 9 share one pattern and cases 1, 3, 5, 8 and 10 another; every case
        // returns, so there is no fall-through between them.
        switch (action) {
            case 0: {
                int[] counter = (int[]) payload;
                SyncManager syncManager = (SyncManager) owner;
                // A task starts while counter[0] is 0, 1 or 2, each start raising it by one; at 3
                // or more the stop button is clicked instead, so one array allows three starts
                // across all the steps that share it.
                if (counter[0] > 2) {
                    View stopButton = syncManager.stopButton;
                    // The null check lets the step end silently when the SyncManager has no stop
                    // button.
                    if (stopButton != null) {
                        stopButton.performClick();
                    }
                } else {
                    Context context = (Context) argument;
                    // Stores this step's message on the SyncManager before the task starts; each
                    // of these steps writes its own string resource here.
                    syncManager.message = DisplayHelper.getStringResource(context, R.string.groups_title);
                    // Both status slots are zeroed before the shared statuses array goes to the
                    // new task, so the task starts from 0 rather than from values an earlier step
                    // left.
                    syncManager.statuses[0] = Integer.valueOf(0);
                    syncManager.statuses[1] = Integer.valueOf(0);
                    // The task gets the WalletConstants credentials, this handler's button, the
                    // manager's stop, close and retry buttons, the extra button, the statuses
                    // array and the enabled flag boxed; this call uses the thirteen-argument
                    // SyncTask constructor with two trailing nulls, while case 2 uses the
                    // twelve-argument one.
                    new SyncTask(context, null, WalletConstants.syncLogin, WalletConstants.syncPassword, button, syncManager.stopButton, syncManager.closeButton, syncManager.retryButton, (Button) extra, syncManager.statuses, Boolean.valueOf(syncManager.enabled), null, null).execute(new String[0]);
                    // The counter rises right after execute is called, so the start counts as an
                    // attempt whatever the task later does.
                    counter[0]++;
                }
                return;
            }
            case 1: {
                int[] counter = (int[]) payload;
                // When the counter has passed 2, the whole collection is skipped and control goes
                // straight to button.performClick at the end of the case.
                if (counter[0] <= 2) {
                    Context context = (Context) argument;
                    // Wallets come from WalletHelper.getAllWallets with the Context, whereas the
                    // other collection steps read a WalletConstants field.
                    ArrayList accountsList = WalletHelper.getAllWallets(context);
                    ArrayList items = new ArrayList<>();
                    if (accountsList != null) {
                        for (Account account : (ArrayList<Account>) accountsList) {
                            // Keeps accounts never given a server id: serverId null or below 1, so
                            // 0 and negative values count as unsent while 1 and above are skipped.
                            if (account != null) {
                                Long remoteId = account.serverId;
                                if (remoteId != null && remoteId >= 1L) {
                                    continue;
                                }
                                items.add(account);
                            }
                        }
                    }
                    items.size();
                    // Each requireNonNull throws NullPointerException if getMpInstance() returns
                    // null, which would end the click before any task starts or the counter moves.
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    // Reads logged changes with the arguments 2 and 0; the deletion pass below
                    // uses 2 and 1, and the loop keeps only entries whose entityType equals 2.
                    ArrayList changedItems = ItemUtils.filterByYearAndZ(2, 0, WalletConstants.syncLog);
                    ArrayList changedAccounts;
                    // Needs both the log result and the wallet list; if either is null no changed
                    // accounts are added.
                    if (changedItems != null && accountsList != null) {
                        changedAccounts = new ArrayList<>();
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) changedItems) {
                            if (params != null && params.localId != null) {
                                Integer entityType = params.entityType;
                                Objects.requireNonNull(WalletConstants.getMpInstance());
                                if (!entityType.equals(2)) {
                                    continue;
                                }
                                // Resolves the logged local id to a wallet in accountsList; ids
                                // with no match are dropped.
                                Account account = AppHelper.findItemById(params.localId, accountsList);
                                if (account != null) {
                                    changedAccounts.add(account);
                                }
                            }
                        }
                    } else {
                        changedAccounts = null;
                    }
                    if (changedAccounts != null) {
                        for (Object account : changedAccounts) {
                            // Accounts already collected as unsent are not added again, judged by
                            // Account's equals, so an unsent account that was also logged as
                            // changed appears once.
                            if (!items.contains(account)) {
                                items.add(account);
                            }
                        }
                    }
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    // Deletion entries carry a remote id; entries whose remoteId is null are
                    // ignored entirely.
                    ArrayList deletedItems = ItemUtils.filterByYearAndZ(2, 1, WalletConstants.syncLog);
                    ArrayList deletedIds = new ArrayList<>();
                    if (deletedItems != null && deletedItems.size() > 0) {
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) deletedItems) {
                            if (params != null) {
                                Long remoteId = params.remoteId;
                                if (remoteId != null) {
                                    deletedIds.add(remoteId);
                                    // A bare Account with only serverId set represents the
                                    // deletion in items, while deletedIds gets the same id, so
                                    // each deletion shows up in both lists given to the task.
                                    Account account = new Account();
                                    account.serverId = params.remoteId;
                                    items.add(account);
                                }
                            }
                        }
                    }
                    SyncManager syncManager = (SyncManager) owner;
                    Objects.toString(changedAccounts != null ? Integer.valueOf(changedAccounts.size()) : "null");
                    deletedIds.size();
                    // With nothing unsent, changed or deleted, no task starts and the counter is
                    // untouched; control falls to the click below.
                    if (items.size() != 0) {
                        // Mode 0 is passed for accounts; button is given twice, around the
                        // manager's retry button, followed by the close button and the extra one.
                        new ExportTask(context, WalletConstants.syncLogin, WalletConstants.syncPassword, items, deletedIds, button, syncManager.retryButton, button, syncManager.closeButton, (Button) extra, 0).execute(new String[0]);
                        counter[0]++;
                        return;
                    }
                }
                // Reached when attempts are used up or there is nothing to send; clicking button
                // passes control on without starting a task.
                button.performClick();
                return;
            }
            case 2: {
                int[] counter = (int[]) payload;
                SyncManager syncManager = (SyncManager) owner;
                if (counter[0] > 2) {
                    View stopButton = syncManager.stopButton;
                    if (stopButton != null) {
                        stopButton.performClick();
                    }
                } else {
                    Context context = (Context) argument;
                    syncManager.message = DisplayHelper.getStringResource(context, R.string.sync_step_wallets);
                    syncManager.statuses[0] = Integer.valueOf(0);
                    syncManager.statuses[1] = Integer.valueOf(0);
                    new SyncTask(context, null, WalletConstants.syncLogin, WalletConstants.syncPassword, button, syncManager.stopButton, syncManager.closeButton, syncManager.retryButton, (Button) extra, syncManager.statuses, Boolean.valueOf(syncManager.enabled), null).execute(new String[0]);
                    counter[0]++;
                }
                return;
            }
            case 3: {
                int[] counter = (int[]) payload;
                if (counter[0] <= 2) {
                    ArrayList items = new ArrayList<>();
                    // Unsent transactions come from the WalletConstants.transactionsById sparse
                    // array, scanned by position with valueAt, under the same serverId rule of
                    // null or below 1.
                    if (WalletConstants.transactionsById != null) {
                        for (int index = 0; index < WalletConstants.transactionsById.size(); index++) {
                            Transaction transaction = WalletConstants.transactionsById.valueAt(index);
                            if (transaction != null) {
                                Long remoteId = transaction.serverId;
                                if (remoteId == null || remoteId < 1L) {
                                    items.add(transaction);
                                }
                            }
                        }
                    }
                    items.size();
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    // Logged changes use the arguments 3 and 0 and deletions 3 and 1, and only
                    // entries whose entityType equals 3 are kept.
                    ArrayList changedItems = ItemUtils.filterByYearAndZ(3, 0, WalletConstants.syncLog);
                    SparseArray transactions = WalletConstants.transactionsById;
                    List changedTransactions;
                    if (changedItems != null && transactions != null) {
                        ArrayList found = new ArrayList<>();
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) changedItems) {
                            if (params != null && params.localId != null) {
                                Integer entityType = params.entityType;
                                Objects.requireNonNull(WalletConstants.getMpInstance());
                                if (!entityType.equals(3)) {
                                    continue;
                                }
                                // The local id is narrowed with intValue to key the sparse array;
                                // an id not present returns null and the entry is skipped.
                                Transaction transaction = (Transaction) transactions.get(params.localId.intValue());
                                if (transaction != null) {
                                    found.add(transaction);
                                }
                            }
                        }
                        changedTransactions = found;
                    } else {
                        changedTransactions = null;
                    }
                    if (changedTransactions != null) {
                        // Changed transactions are appended in log order with addAll, after all
                        // unsent ones.
                        items.addAll(changedTransactions);
                    }
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    ArrayList deletedItems = ItemUtils.filterByYearAndZ(3, 1, WalletConstants.syncLog);
                    ArrayList deletedIds = new ArrayList<>();
                    if (deletedItems != null && deletedItems.size() > 0) {
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) deletedItems) {
                            if (params != null) {
                                Long remoteId = params.remoteId;
                                if (remoteId != null) {
                                    deletedIds.add(remoteId);
                                    Transaction transaction = new Transaction();
                                    transaction.serverId = params.remoteId;
                                    items.add(transaction);
                                }
                            }
                        }
                    }
                    SyncManager syncManager = (SyncManager) owner;
                    Objects.toString(changedTransactions != null ? Integer.valueOf(changedTransactions.size()) : "null");
                    deletedIds.size();
                    items.size();
                    if (items.size() != 0) {
                        // Mode 2 for transactions; the task receives the Context from argument and
                        // the same button layout as the account step.
                        new ExportTask((Context) argument, WalletConstants.syncLogin, WalletConstants.syncPassword, items, deletedIds, button, syncManager.retryButton, button, syncManager.closeButton, (Button) extra, 2).execute(new String[0]);
                        counter[0]++;
                        return;
                    }
                }
                button.performClick();
                return;
            }
            // Starts OperationPurseDownloadTask with mode 0. Case 9 starts the same task with mode 1 and a
            // different message.
            case 4: {
                int[] counter = (int[]) payload;
                SyncManager syncManager = (SyncManager) owner;
                if (counter[0] > 2) {
                    View stopButton = syncManager.stopButton;
                    if (stopButton != null) {
                        stopButton.performClick();
                    }
                } else {
                    Context context = (Context) argument;
                    syncManager.message = DisplayHelper.getStringResource(context, R.string.operations_title);
                    syncManager.statuses[0] = Integer.valueOf(0);
                    syncManager.statuses[1] = Integer.valueOf(0);
                    // enabled goes in as a primitive boolean here, while the SyncTask steps box it
                    // with Boolean.valueOf.
                    new OperationPurseDownloadTask(context, null, WalletConstants.syncLogin, WalletConstants.syncPassword, button, syncManager.stopButton, syncManager.closeButton, syncManager.retryButton, (Button) extra, syncManager.statuses, syncManager.enabled, null, 0).execute(new String[0]);
                    counter[0]++;
                }
                return;
            }
            case 5: {
                int[] counter = (int[]) payload;
                if (counter[0] <= 2) {
                    // A HashSet collects operations, so an object met twice, as unsent and as
                    // changed, is kept once by OperationData's equals and hashCode; the order
                    // later sent is the set's iteration order, not the scan order.
                    HashSet items = new HashSet<>();
                    // Unsent operations are scanned from WalletConstants.operationData, while
                    // changed ones are looked up by local id in a different array,
                    // WalletConstants.operationIndex.
                    if (WalletConstants.operationData != null) {
                        for (int index = 0; index < WalletConstants.operationData.size(); index++) {
                            OperationData operation = WalletConstants.operationData.valueAt(index);
                            if (operation != null) {
                                Long remoteId = operation.serverId;
                                if (remoteId == null || remoteId < 1L) {
                                    items.add(operation);
                                }
                            }
                        }
                    }
                    items.size();
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    // Logged changes use the arguments 4 and 0 and deletions 4 and 1, keeping only
                    // entries whose entityType equals 4.
                    ArrayList changedItems = ItemUtils.filterByYearAndZ(4, 0, WalletConstants.syncLog);
                    SparseArray operationIndex = WalletConstants.operationIndex;
                    List changedOperations;
                    if (changedItems != null && operationIndex != null) {
                        HashSet found = new HashSet<>();
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) changedItems) {
                            if (params != null && params.localId != null) {
                                Integer entityType = params.entityType;
                                Objects.requireNonNull(WalletConstants.getMpInstance());
                                if (!entityType.equals(4)) {
                                    continue;
                                }
                                OperationData operation = (OperationData) operationIndex.get(params.localId.intValue());
                                if (operation != null) {
                                    found.add(operation);
                                }
                            }
                        }
                        // The found set is copied into an ArrayList so it fits the List variable
                        // before being added to items.
                        changedOperations = new ArrayList<>(found);
                    } else {
                        changedOperations = null;
                    }
                    if (changedOperations != null) {
                        items.addAll(changedOperations);
                    }
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    ArrayList deletedItems = ItemUtils.filterByYearAndZ(4, 1, WalletConstants.syncLog);
                    ArrayList deletedIds = new ArrayList<>();
                    if (deletedItems != null && deletedItems.size() > 0) {
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) deletedItems) {
                            if (params != null) {
                                Long remoteId = params.remoteId;
                                if (remoteId != null) {
                                    deletedIds.add(remoteId);
                                    OperationData operation = new OperationData();
                                    operation.serverId = params.remoteId;
                                    // The bare OperationData for a deletion goes into the same
                                    // HashSet, so whether two such objects both remain depends on
                                    // OperationData's equals.
                                    items.add(operation);
                                }
                            }
                        }
                    }
                    SyncManager syncManager = (SyncManager) owner;
                    Objects.toString(changedOperations != null ? Integer.valueOf(changedOperations.size()) : "null");
                    deletedIds.size();
                    if (items.size() != 0) {
                        // The set is copied into a new ArrayList for ExportTask, with mode 4 for
                        // operations.
                        new ExportTask((Context) argument, WalletConstants.syncLogin, WalletConstants.syncPassword, new ArrayList(items), deletedIds, button, syncManager.retryButton, button, syncManager.closeButton, (Button) extra, 4).execute(new String[0]);
                        counter[0]++;
                        return;
                    }
                }
                button.performClick();
                return;
            }
            // Starts TransferDownloadTask under the same three-attempt rule as the other sync steps.
            case 6: {
                int[] counter = (int[]) payload;
                SyncManager syncManager = (SyncManager) owner;
                if (counter[0] > 2) {
                    View stopButton = syncManager.stopButton;
                    if (stopButton != null) {
                        stopButton.performClick();
                    }
                } else {
                    Context context = (Context) argument;
                    syncManager.message = DisplayHelper.getStringResource(context, R.string.transfers_title);
                    syncManager.statuses[0] = Integer.valueOf(0);
                    syncManager.statuses[1] = Integer.valueOf(0);
                    // The argument layout matches case 2's SyncTask call, except that enabled is
                    // passed as a primitive boolean.
                    new TransferDownloadTask(context, null, WalletConstants.syncLogin, WalletConstants.syncPassword, button, syncManager.stopButton, syncManager.closeButton, syncManager.retryButton, (Button) extra, syncManager.statuses, syncManager.enabled, null).execute(new String[0]);
                    counter[0]++;
                }
                return;
            }
            case 7: {
                int[] counter = (int[]) payload;
                // Once attempts are used up, button is clicked first and only then is the static
                // SyncManager.queued flag cleared, so any listener run synchronously by that click
                // still sees the old value.
                if (counter[0] > 2) {
                    button.performClick();
                    SyncManager.queued = false;
                } else {
                    Context context = (Context) argument;
                    // A new Button, never added to a layout, carries an ActionClickListener built
                    // with code 8 and this handler; it goes to ChangeCheckTask as its second
                    // Button.
                    Button nextButton = new Button(context);
                    nextButton.setOnClickListener(new ActionClickListener(8, this));
                    SyncManager syncManager = (SyncManager) owner;
                    // button is passed as both the first and fourth Button, with the new button,
                    // the manager's retry button, and then the close and extra buttons around
                    // them.
                    new ChangeCheckTask(context, WalletConstants.syncLogin, WalletConstants.syncPassword, button, nextButton, syncManager.retryButton, button, syncManager.closeButton, (Button) extra).execute(new String[0]);
                    counter[0]++;
                }
                return;
            }
            case 8: {
                int[] counter = (int[]) payload;
                if (counter[0] <= 2) {
                    ArrayList items = new ArrayList<>();
                    // Purses come from WalletConstants.purses and are filtered by the same
                    // serverId rule as the other steps.
                    ArrayList purses = WalletConstants.purses;
                    if (purses != null) {
                        for (Purse purse : (ArrayList<Purse>) purses) {
                            if (purse != null) {
                                Long remoteId = purse.serverId;
                                if (remoteId != null && remoteId >= 1L) {
                                    continue;
                                }
                                items.add(purse);
                            }
                        }
                    }
                    items.size();
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    // Logged changes use the arguments 0 and 0 and deletions 0 and 1, keeping only
                    // entries whose entityType equals 0.
                    ArrayList changedItems = ItemUtils.filterByYearAndZ(0, 0, WalletConstants.syncLog);
                    ArrayList allPurses = WalletConstants.purses;
                    List changedPurses;
                    if (changedItems != null && allPurses != null) {
                        new DispatchWrapper(18);
                        ArrayList found = new ArrayList<>();
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) changedItems) {
                            if (params != null && params.localId != null) {
                                Integer entityType = params.entityType;
                                Objects.requireNonNull(WalletConstants.getMpInstance());
                                if (!entityType.equals(0)) {
                                    continue;
                                }
                                // DispatchWrapper.findById resolves the logged local id in the
                                // purse list; no match yields null and the entry is dropped.
                                Purse purse = DispatchWrapper.findById(params.localId, allPurses);
                                if (purse != null) {
                                    found.add(purse);
                                }
                            }
                        }
                        changedPurses = found;
                    } else {
                        changedPurses = null;
                    }
                    if (changedPurses != null) {
                        items.addAll(changedPurses);
                    }
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    ArrayList deletedItems = ItemUtils.filterByYearAndZ(0, 1, WalletConstants.syncLog);
                    ArrayList deletedIds = new ArrayList<>();
                    if (deletedItems != null && deletedItems.size() > 0) {
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) deletedItems) {
                            if (params != null) {
                                Long remoteId = params.remoteId;
                                if (remoteId != null) {
                                    deletedIds.add(remoteId);
                                    Purse purse = new Purse();
                                    purse.serverId = params.remoteId;
                                    items.add(purse);
                                }
                            }
                        }
                    }
                    Objects.toString(changedPurses != null ? Integer.valueOf(changedPurses.size()) : "null");
                    deletedIds.size();
                    if (items.size() != 0) {
                        SyncManager syncManager = (SyncManager) owner;
                        // Mode 3 for purses; the SyncManager cast happens only once a task is
                        // about to start.
                        new ExportTask((Context) argument, WalletConstants.syncLogin, WalletConstants.syncPassword, items, deletedIds, button, syncManager.retryButton, button, syncManager.closeButton, (Button) extra, 3).execute(new String[0]);
                        counter[0]++;
                        return;
                    }
                }
                button.performClick();
                return;
            }
            case 9: {
                int[] counter = (int[]) payload;
                SyncManager syncManager = (SyncManager) owner;
                if (counter[0] > 2) {
                    View stopButton = syncManager.stopButton;
                    if (stopButton != null) {
                        stopButton.performClick();
                    }
                } else {
                    Context context = (Context) argument;
                    syncManager.message = DisplayHelper.getStringResource(context, R.string.purses_title);
                    syncManager.statuses[0] = Integer.valueOf(0);
                    syncManager.statuses[1] = Integer.valueOf(0);
                    new OperationPurseDownloadTask(context, null, WalletConstants.syncLogin, WalletConstants.syncPassword, button, syncManager.stopButton, syncManager.closeButton, syncManager.retryButton, (Button) extra, syncManager.statuses, syncManager.enabled, null, 1).execute(new String[0]);
                    counter[0]++;
                }
                return;
            }
            case 10: {
                int[] counter = (int[]) payload;
                if (counter[0] <= 2) {
                    ArrayList items = new ArrayList<>();
                    // New categories are gathered apart from items so they can be reordered by
                    // depth before changed ones and deletions are added.
                    ArrayList newCategories = new ArrayList<>();
                    List categories = WalletConstants.categories;
                    if (categories != null) {
                        for (Category category : (List<Category>) categories) {
                            if (category != null) {
                                Long remoteId = category.serverId;
                                if (remoteId != null && remoteId >= 1L) {
                                    continue;
                                }
                                newCategories.add(category);
                            }
                        }
                    }
                    // With zero or one new category no ordering is needed and the list is used as
                    // is.
                    if (newCategories.size() > 1) {
                        // Depth of each category in the parent chain, so parents are sent before children
                        HashMap<Category, Integer> depths = new HashMap<>();
                        // For each new category, depth counts the ancestors found by following
                        // parentId through all of WalletConstants.categories, including categories
                        // that already have a server id.
                        for (Category category : (ArrayList<Category>) newCategories) {
                            List allCategories = WalletConstants.categories;
                            Integer depth;
                            if (category == null) {
                                depth = null;
                            } else if (category.parentId == null) {
                                // A category with no parentId is a root at depth 0.
                                depth = 0;
                            } else {
                                Category current = category;
                                int level = 0;
                                boolean descend;
                                // Each pass looks for the category whose id equals
                                // current.parentId, skipping null entries and ids of 0 or less; on
                                // a match level rises, and if that parent has its own parentId the
                                // walk moves up to it. Example: C under B under A, with A a root:
                                // from C it finds B, level 1, moves to B; finds A, level 2, and A
                                // has no parent, so C gets depth 2.
                                do {
                                    descend = false;
                                    for (Category parent : (List<Category>) allCategories) {
                                        if (parent == null || parent.id <= 0) {
                                            continue;
                                        }
                                        Integer parentId = current.parentId;
                                        if (parentId == null || !parentId.equals(parent.id)) {
                                            continue;
                                        }
                                        level++;
                                        if (parent.parentId != null) {
                                            current = parent;
                                            descend = true;
                                        }
                                        // Stops at the first match; if none is found, descend
                                        // stays false and the walk ends with the levels counted so
                                        // far, so a parent missing at the first step gives depth
                                        // 0.
                                        break;
                                    }
                                } while (descend);
                                depth = level;
                            }
                            if (depth != null) {
                                // Keyed by the Category object, so two new categories equal under
                                // Category's equals share one entry and only one of them is
                                // emitted.
                                depths.put(category, depth);
                            }
                        }
                        // Rebuilds the list level by level, level 0 first, then 1, and so on. With
                        // depths A 0, B 1 and C 2 the result is A, B, C, so each parent comes
                        // before its children; order within one level follows the HashMap's
                        // iteration order.
                        newCategories = new ArrayList<>();
                        int level = 0;
                        do {
                            ArrayList levelItems = new ArrayList<>();
                            for (Category category : depths.keySet()) {
                                if (category == null) {
                                    continue;
                                }
                                Integer depth = depths.get(category);
                                if (level == Integer.valueOf(depth == null ? 0 : depth.intValue()).intValue()) {
                                    levelItems.add(category);
                                }
                            }
                            if (levelItems.size() > 0) {
                                newCategories.addAll(levelItems);
                            }
                            level++;
                        } while (level < WalletConstants.categories.size());
                    }
                    // The reordered new categories go in first, ahead of changed categories and
                    // deletions.
                    items.addAll(newCategories);
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    // Logged changes use the arguments 1 and 0 and deletions 1 and 1, keeping only
                    // entries whose entityType equals 1.
                    ArrayList changedItems = ItemUtils.filterByYearAndZ(1, 0, WalletConstants.syncLog);
                    List allCategories = WalletConstants.categories;
                    ArrayList changedCategories;
                    if (changedItems != null && allCategories != null) {
                        changedCategories = new ArrayList<>();
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) changedItems) {
                            if (params != null && params.localId != null) {
                                Integer entityType = params.entityType;
                                Objects.requireNonNull(WalletConstants.getMpInstance());
                                if (!entityType.equals(1)) {
                                    continue;
                                }
                                // ItemUtils.findCategoryById resolves the logged local id in the
                                // full category list; a null result drops the entry.
                                Category category = ItemUtils.findCategoryById(params.localId, allCategories);
                                if (category != null) {
                                    changedCategories.add(category);
                                }
                            }
                        }
                    } else {
                        changedCategories = null;
                    }
                    if (changedCategories != null) {
                        items.addAll(changedCategories);
                    }
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    Objects.requireNonNull(WalletConstants.getMpInstance());
                    ArrayList deletedItems = ItemUtils.filterByYearAndZ(1, 1, WalletConstants.syncLog);
                    ArrayList deletedIds = new ArrayList<>();
                    if (deletedItems != null && deletedItems.size() > 0) {
                        for (ParamsHolder params : (ArrayList<ParamsHolder>) deletedItems) {
                            if (params != null) {
                                Long remoteId = params.remoteId;
                                if (remoteId != null) {
                                    deletedIds.add(remoteId);
                                    Category category = new Category();
                                    category.serverId = params.remoteId;
                                    items.add(category);
                                }
                            }
                        }
                    }
                    Objects.toString(changedCategories != null ? Integer.valueOf(changedCategories.size()) : "null");
                    deletedIds.size();
                    if (items.size() != 0) {
                        SyncManager syncManager = (SyncManager) owner;
                        // Mode 1 for categories, with the same button layout as the other export
                        // steps.
                        new ExportTask((Context) argument, WalletConstants.syncLogin, WalletConstants.syncPassword, items, deletedIds, button, syncManager.retryButton, button, syncManager.closeButton, (Button) extra, 1).execute(new String[0]);
                        counter[0]++;
                        return;
                    }
                }
                button.performClick();
                return;
            }
            default: {
                // Registration path: owner is the Activity_syncRegister, and payload, argument and
                // extra hold the user name, password and email as strings.
                Activity_syncRegister register = (Activity_syncRegister) owner;
                Button nextButton = new Button(register);
                // A fresh Button carries an ActionClickListener built with code 13 and this
                // handler, and is passed to RegisterTask ahead of this handler's button.
                nextButton.setOnClickListener(new ActionClickListener(13, this));
                new SyncManager();
                // SyncManager.clearSyncData is called statically with the activity before
                // RegisterTask is started.
                SyncManager.clearSyncData(register);
                // The strings go to RegisterTask in the order user name, password, email, followed
                // by the new button and this handler's button.
                new RegisterTask(register, (String) payload, (String) argument, (String) extra, nextButton, button).execute(new String[0]);
                return;
            }
        }
    }

    /**
     * Builds a sync-step handler with the same field assignments as the first constructor, taking
     * the Button before the Context.
     */
    public ClickActionHandler(SyncManager syncManager, int[] counter, Button button, Context context, Button extraButton, int action) {
        this.action = action;
        this.owner = syncManager;
        this.payload = counter;
        this.button = button;
        this.argument = context;
        this.extra = extraButton;
    }

    /**
     * Builds a registration handler: action is fixed at 11, which no case matches, so onClick runs
     * the default branch, and the three strings go into payload, argument and extra.
     */
    public ClickActionHandler(Activity_syncRegister register, String userName, String password, String email, Button button) {
        this.action = 11;
        this.owner = register;
        this.payload = userName;
        this.argument = password;
        this.extra = email;
        this.button = button;
    }
}
