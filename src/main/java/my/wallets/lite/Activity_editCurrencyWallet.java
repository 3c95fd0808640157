/*
 * Dialog-styled screen for editing a currency wallet: choosing its currency and title, entering
 * first-cash amounts per purse, and reordering wallet rows by dragging. onCreate reads the wallet
 * and purse from the intent extras or from a saved Bundle, builds the NumericInputRow amount rows
 * and wires listeners; onResume then rebuilds the purse buttons, the currency view and the wallet
 * rows from the current fields each time the screen returns. The public fields are the shared
 * state: currencyWallet is the edited wallet, initialWallet is the wallet the screen was opened
 * for, and cashRows holds the amount rows, shown either as one signed amount field or as a list.
 * onSaveInstanceState and onCreate must agree on keys and on the parallel-array layout, and onStop
 * caches each row's amount by wallet id in firstCashByWallet.
 */
package my.wallets.lite;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Account;
import unnamed.WalletHelper;
import unnamed.ItemUtils;
import my.wallets.lite.report.Activity_reportPeriod_2;
import unnamed.CurrencyWalletClickHandler;
import unnamed.ActionClickListener;
import unnamed.DisplayHelper;
import unnamed.WalletTouchListener;
import unnamed.Amounts;
import unnamed.PurseListFragment;
import unnamed.Purse;
import unnamed.ArgumentResolver;
import unnamed.ClickHandler2;
import unnamed.AdImageLoader;
import unnamed.DispatchWrapper;
import unnamed.NumericInputRow;
import unnamed.CurrencyInfo;
import unnamed.CurrencyItemView;
import unnamed.WalletRowView;
import unnamed.AppHelper;
import unnamed.WalletConstants;
import unnamed.ScrollTouchListener;
import unnamed.FieldTypingWatcher;
import unnamed.CurrencyLookup;

public class Activity_editCurrencyWallet extends ActivityBase {

    public static final int NONE_ID = 0;


    /**
     * Loads purse icons into amount rows, the purse button and the per-purse buttons.
     */
    public AdImageLoader iconLoader;
    public AppHelper walletHelper;

    public Purse purse;
    /**
     * The wallet being edited; it comes from the intent, the saved Bundle or an activity result,
     * and may be a bare Account holding only some fields, such as a currency id and title.
     */
    public Account currencyWallet;

    /**
     * Holds NumericInputRow views, one per purse or per matching wallet; fewer than two entries
     * switches the screen to the single signed-amount editor.
     */
    public ArrayList cashRows;

    /**
     * Title restored from the saved Bundle; onResume copies it into currencyWallet.title once and
     * then clears it.
     */
    public String pendingDesignation;

    /**
     * Set in onCreate to true when purse is null or has an id below 1; in that case amount rows
     * are built for several purses rather than for the one purse.
     */
    public Boolean noPurse = false;

    public Dialog dialog;

    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout headerLayout;
    public LinearLayout buttonsLayout;
    public LinearLayout cashRowsLayout;

    public Button purseButton;
    public LinearLayout purseButtonsLayout;
    public Button newButton;
    public Button deleteButton;
    public LinearLayout currencyContainer;
    public TextView hintLabel;
    public LinearLayout walletsLayout;

    public TextView summaryLabel;
    public LinearLayout emptyLayout;

    public Button signButton;
    public EditText amountEdit;
    /**
     * Sign chosen for the single amount field: true shows the plus icon and the positive colour;
     * it is saved under isPlus.
     */
    public boolean plusMode;

    public EditText titleEdit;
    public FrameLayout frameLayout;
    public EditText designationEdit;
    public Button confirmButton;

    /**
     * Maps a wallet id to its last entered amount; filled in onStop and from the saved Bundle, and
     * preferred in onCreate over the wallet's stored firstCash.
     */
    public SparseArray firstCashByWallet;

    public int pendingFlags;


    /**
     * True when fewer than two amount rows exist; decides which title field is saved and which
     * amount layout is shown.
     */
    public boolean singleCashRow = false;
    /**
     * Current child index of the dragged row inside walletsLayout; move events do nothing while it
     * is null.
     */
    public Integer dragIndex = null;
    /**
     * Height used to centre the floating preview; taken from the preview or from the cached row
     * height on the first move of a drag.
     */
    public Integer dragHeight = null;

    /**
     * The row view being moved; it is removed and re-inserted into walletsLayout at each new
     * index.
     */
    public WalletRowView draggedItem = null;
    public boolean dragging = false;
    /**
     * Raw screen Y that counts as zero offset for the drag; it shifts by one row height each time
     * the row changes place.
     */
    public Float dragStartY = null;
    /**
     * Floating copy of the dragged row, added to rootLayout while dragging and removed on release.
     */
    public WalletRowView dragPreview = null;
    /**
     * Wallet named by the intent extra currency_wallet_id; its row in walletsLayout is the one
     * refreshSelectedItem updates.
     */
    public Account initialWallet = null;

    // Drag-and-drop reordering of the wallet rows; on release the new order is saved.
    public final void handleDragTouch(MotionEvent event) {
        // A press only records the starting raw Y; dragIndex and draggedItem must already be set
        // before move events have any effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragStartY = event.getRawY();
            return;
        }
        // Release clears all drag state first, so a later stray move event returns early.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dragIndex = null;
            dragHeight = null;
            dragging = false;
            dragStartY = null;

            if (dragPreview != null) {
                dragPreview.clearAnimation();
                rootLayout.removeView(dragPreview);
                dragPreview = null;
            }
            // The order is saved only when a row was actually being dragged.
            if (draggedItem != null) {
                draggedItem = null;
                ArrayList wallets = new ArrayList();
                Account normalizedWallet;
                int walletIndex = 0;
                // Children are walked in their current on-screen order, and each entry's position
                // is its child index i, so the saved positions follow the visual order.
                for (int i = 0; i < walletsLayout.getChildCount(); i++) {
                    if (walletsLayout.getChildAt(i) == null || !(walletsLayout.getChildAt(i) instanceof WalletRowView)) {
                        continue;
                    }
                    WalletRowView rowView = (WalletRowView) walletsLayout.getChildAt(i);
                    rowView.setSelectedState(false);

                    normalizedWallet = rowView.account;
                    // Rows without an account or account id are left out of the saved order.
                    if (normalizedWallet == null || normalizedWallet.id == null) {
                        continue;
                    }
                    normalizedWallet = normalizedWallet.clone();
                    // With no edited wallet id, the pseudo rows with ids 0 and -1 are replaced by
                    // bare Accounts carrying only their id and the purse id, or -1 when there is
                    // no purse with an id of at least 1.
                    if (currencyWallet == null || currencyWallet.id == null) {
                        int fallbackPurseId;
                        if (normalizedWallet.id.equals(0)) {
                            normalizedWallet = new Account();
                            normalizedWallet.id = 0;
                            fallbackPurseId = (purse == null ? -1 : purse.id);
                            normalizedWallet.purseId = (fallbackPurseId < 1 ? -1 : fallbackPurseId);
                        } else if (normalizedWallet.id.equals(-1)) {
                            normalizedWallet = new Account();
                            normalizedWallet.id = -1;
                            fallbackPurseId = (purse == null ? -1 : purse.id);
                            normalizedWallet.purseId = (fallbackPurseId < 1 ? -1 : fallbackPurseId);
                        }
                    } else {
                        // walletIndex counts only rows with ids, so currencyWallet.position
                        // becomes its rank among them; e.g. rows 5, 7, 9 with currencyWallet.id 7
                        // give position 1.
                        if (normalizedWallet.id.equals(currencyWallet.id)) {
                            currencyWallet.position = walletIndex;
                        }
                        walletIndex++;
                    }

                    normalizedWallet.position = i;
                    // Without a purse whose id is at least 1, every saved entry gets purseId -1.
                    if (purse == null || purse.id < 1) {
                        normalizedWallet.purseId = -1;
                    }
                    wallets.add(normalizedWallet);
                }
                WalletHelper.updateWalletPositions(this, wallets);
                ArgumentResolver.reloadAll(this);
                PurseListFragment.cachedItem = null;
                Activity_reportPeriod_2.selectedWallet = null;
            }
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves are ignored until a row has been picked up.
            if (dragIndex == null || draggedItem == null) {
                return;
            }
            Float refY = dragStartY;
            // On the first move after a press, the current raw Y becomes the reference.
            Float startY = refY == null ? Float.valueOf(event.getRawY()) : refY;
            dragStartY = startY;
            View draggedView = draggedItem;
            // Row height is kept in the static WalletRowView.cachedHeight and reused; the view's
            // own height is read only while no positive value is cached.
            int rowHeight = WalletRowView.cachedHeight != null && WalletRowView.cachedHeight > 0 ? WalletRowView.cachedHeight : draggedView.getHeight();
            WalletRowView.cachedHeight = rowHeight;
            // currentY is the finger's offset from the reference, not a screen coordinate.
            float currentY = Float.valueOf(event.getRawY()) - startY;
            // Each pass swaps the row one slot and moves the reference by one row height, so a
            // large jump moves several slots: with height 100, reference 500 and raw Y 730, the
            // offset 230 gives two moves down (reference 600, then 700) and stops at offset 30.
            if (currentY > WalletRowView.cachedHeight) {
                while (currentY > WalletRowView.cachedHeight) {
                    if (dragIndex < walletsLayout.getChildCount() - 1) {
                        walletsLayout.removeViewAt(dragIndex);
                        walletsLayout.addView(draggedItem, dragIndex + 1);
                        dragIndex = Amounts.add(dragIndex, 1);
                        startY += draggedItem.getHeight() > 0 ? draggedItem.getHeight() : WalletRowView.cachedHeight;
                        dragStartY = startY;
                        currentY = Float.valueOf(event.getRawY()) - startY;
                    }
                    // Stop once the row is last, because the offset can no longer shrink and the
                    // loop would not end.
                    if (dragIndex > walletsLayout.getChildCount() - 2) {
                        break;
                    }
                }
            } else if (currentY < -WalletRowView.cachedHeight) {
                // The upward case mirrors the downward one and stops at index 0.
                while (currentY < -WalletRowView.cachedHeight) {
                    if (dragIndex - 1 >= 0) {
                        walletsLayout.removeViewAt(dragIndex);
                        walletsLayout.addView(draggedItem, dragIndex - 1);
                        dragIndex--;
                        startY -= draggedItem.getHeight() > 0 ? draggedItem.getHeight() : WalletRowView.cachedHeight;
                        dragStartY = startY;
                        currentY = Float.valueOf(event.getRawY()) - startY;
                    }
                    if (dragIndex < 1) {
                        break;
                    }
                }
            }
            // The floating preview is built once per drag, with the same pseudo-row labels
            // onResume uses for id 0 and for negative ids, and it pulses while shown.
            if (dragPreview == null) {
                Account draggedWallet = draggedItem.account;
                dragPreview = new WalletRowView(this, draggedWallet);
                if (draggedWallet.id != null && draggedWallet.id.equals(0)) {
                    dragPreview.setLabel(getResources().getString(R.string.add_wallet_pseudo_wallet_name));
                    dragPreview.setIcon(R.drawable.add_wallet);
                }
                if (draggedWallet.id != null && draggedWallet.id < 0) {
                    dragPreview.setLabel(getResources().getString(R.string.str_wallet_not_exists));
                }
                rootLayout.addView(dragPreview);
                Animation pulseAnim = AnimationUtils.loadAnimation(this, R.anim.item_select_anim);
                dragPreview.startAnimation(pulseAnim);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // dragHeight is fixed on first use; a preview that is not yet measured reports 0,
            // hence the fallback to the cached row height.
            if (dragHeight == null || dragHeight <= 0) {
                dragHeight = dragPreview.getHeight() > 0 ? dragPreview.getHeight() : WalletRowView.cachedHeight;
            }
            int screenHeight = getWindow().getDecorView().getHeight();
            // The preview top is the touch Y (relative to the touched view, unlike the raw Y used
            // for reordering) minus half its height and a constant offset, plus the header height,
            // clamped to at least 0 and at most screen height minus preview height minus
            // bottomInset; e.g. Y 300, height 80, offset 20, header 60 gives 300, and with screen
            // 1000 and inset 40 the limit is 880, so 300 is used.
            Integer topMargin = Integer.valueOf(((int) event.getY()) - (dragHeight / 2) - WalletConstants.dragOffsetY);
            int i = topMargin + headerLayout.getHeight();
            int bottomLimit = screenHeight - dragHeight - WalletConstants.bottomInset;
            if (i < 0) {
                i = 0;
            }
            DisplayHelper.setMargins(params, 0, i < bottomLimit ? i : bottomLimit, 0, 0);
            dragPreview.setLayoutParams(params);
        }
    }

    /**
     * Updates the row whose account id matches initialWallet's with the title typed in
     * designationEdit and the name and icon of currencyWallet's currency; it returns at once when
     * the list is empty or initialWallet has no id.
     */
    public final void refreshSelectedItem() {
        if (walletsLayout == null || walletsLayout.getChildCount() == 0) {
            return;
        }
        if (initialWallet == null || initialWallet.id == null) {
            return;
        }
        for (int i = 0; i < walletsLayout.getChildCount(); i++) {
            if (walletsLayout.getChildAt(i) == null) {
                continue;
            }
            if (!(walletsLayout.getChildAt(i) instanceof WalletRowView)) {
                continue;
            }
            WalletRowView rowView = (WalletRowView) walletsLayout.getChildAt(i);
            if (rowView.account == null || rowView.account.id == null) {
                continue;
            }
            if (!rowView.account.id.equals(initialWallet.id)) {
                continue;
            }
            // An unknown currency, or one without a name resource, leaves the label empty; an
            // unknown currency also leaves the icon null.
            String cur = "";
            CurrencyInfo category = CurrencyLookup.findById(currencyWallet != null ? currencyWallet.currencyId : null);
            Integer iconResource = null;
            if (category != null) {
                cur = category.nameResId != null ? getResources().getString(category.nameResId) : "";
                iconResource = category.iconResId;
            }
            String title = "";
            if (designationEdit.getText() != null) {
                title = designationEdit.getText().toString();
            }
            if (rowView.titleView != null) {
                rowView.titleView.setText(title);
            }
            rowView.setLabel(cur);
            rowView.setIcon(iconResource);
            // Only the first matching row is updated.
            break;
        }
    }

    /**
     * Request code 2004 returns a chosen purse by id; any other request is read as a currency
     * choice. The result code is not checked, and a null Intent is ignored.
     */
    @Override
    public final void onActivityResult(int proxy, int code, Intent message) {
        if (message == null) {
            return;
        }
        if (proxy == 2004) {
            if (message.hasExtra("id")) {
                int purseId = message.getIntExtra("id", 0);
                purse = (DispatchWrapper.getById(purseId, WalletConstants.pursesById));
            }
        } else {
            int currencyId = message.hasExtra("currency_id") ? message.getIntExtra("currency_id", -1) : -1;
            String title = message.hasExtra("title") ? message.getStringExtra("title") : null;
            // A currency id of -1, which is also the default when the extra is missing, leaves
            // currencyWallet unchanged; otherwise both currency and title are taken from the
            // result, and a missing title extra sets the title to null.
            if (currencyId > -1) {
                if (currencyWallet == null) {
                    currencyWallet = new Account();
                }
                currencyWallet.currencyId = currencyId;
                currencyWallet.title = title;
            }
        }
    } // end method onActivityResult

    /**
     * State is read in two layers: a saved Bundle, when present, wins for currencyWallet, purse,
     * amounts and sign, while the intent extras always set initialWallet and the sorting-only
     * mode.
     */
    @Override
    public final void onCreate(Bundle snapshot) {
        super.onCreate(snapshot);
        setContentView(R.layout.activity_edit_wallet);
        setFinishOnTouchOutside(false);
        DisplayHelper.initDefault(this, false);
        DisplayHelper.updateScreenSize(this);

        iconLoader = new AdImageLoader();
        // All wallets are loaded once and used for every id lookup and filter in this method.
        ArrayList allWallets = WalletHelper.getAllWallets(this);

        boolean stateRestored = false;

        if (snapshot != null) {
            int[] pendingPurseIds = snapshot.containsKey("a_pfc_purse_id") ? snapshot.getIntArray("a_pfc_purse_id") : null;
            double[] pendingAmounts = snapshot.containsKey("a_pfc_cash") ? snapshot.getDoubleArray("a_pfc_cash") : null;
            int[] pendingWalletIds = snapshot.containsKey("a_pfc_curwal_id") ? snapshot.getIntArray("a_pfc_curwal_id") : null;
            boolean[] pendingModes = snapshot.containsKey("a_pfc_isplus") ? snapshot.getBooleanArray("a_pfc_isplus") : null;

            // Rows are restored only when all four arrays exist and the amount and purse-id arrays
            // have equal length.
            if (pendingPurseIds != null && pendingAmounts != null && pendingWalletIds != null && pendingModes != null && pendingAmounts.length == pendingPurseIds.length) {
                cashRows = new ArrayList();
                for (int i = 0; i < pendingAmounts.length; i++) {
                    // Saved ids of -5 stand for a missing id
                    Integer purseId = pendingPurseIds[i] < -4 ? null : pendingPurseIds[i];
                    // Anything below -4 is read as null, so -1 and 0 survive as real ids; e.g. a
                    // saved wallet id of -5 gives a row with no wallet.
                    Integer walletId = pendingWalletIds[i] < -4 ? null : pendingWalletIds[i];
                    NumericInputRow inputRow = new NumericInputRow(this, purseId, walletId, pendingAmounts[i]);
                    inputRow.positive = pendingModes[i];
                    // The row gets a purse icon only when the saved purse id resolves to a purse.
                    Purse found = DispatchWrapper.getById(pendingPurseIds[i], WalletConstants.pursesById);
                    if (found != null) {
                        iconLoader.loadIntoView(this, found.iconId, inputRow);
                    }
                    cashRows.add(inputRow);
                }
            }
            // Any saved Bundle counts as restored, even when the row arrays were absent; cashRows
            // then stays null and is rebuilt below.
            stateRestored = true;

            // A saved id above 0 is looked up among all wallets; otherwise, or when it is not
            // found, an empty Account is made, and in every case the id is set to the saved value.
            if (snapshot.containsKey("currency_wallet_id")) {
                int walletId = snapshot.getInt("currency_wallet_id");
                if (walletId > 0) {
                    currencyWallet = AppHelper.findItemById(walletId, allWallets);
                }
                if (currencyWallet == null) {
                    currencyWallet = new Account();
                }
                currencyWallet.id = walletId;
            }
            if (currencyWallet != null) {
                if (snapshot.containsKey("currency_wallet_purse_id")) {
                    currencyWallet.purseId = snapshot.getInt("currency_wallet_purse_id");
                }
                // The saved title goes into both currencyWallet and pendingDesignation, so
                // onResume applies it again after the views are filled.
                if (snapshot.containsKey("currency_wallet_designation")) {
                    pendingDesignation = snapshot.getString("currency_wallet_designation");
                    currencyWallet.title = pendingDesignation;
                }
                if (snapshot.containsKey("currency_wallet_currency")) {
                    currencyWallet.currencyId = snapshot.getInt("currency_wallet_currency");
                }
                if (snapshot.containsKey("currency_wallet_position")) {
                    currencyWallet.position = snapshot.getInt("currency_wallet_position");
                }
                if (snapshot.containsKey("currency_wallet_cash")) {
                    currencyWallet.firstCash = snapshot.getDouble("currency_wallet_cash");
                }
            }
            // A saved purse id of 0 or less leaves purse unset.
            if (snapshot.containsKey("purse_id")) {
                int purseId = snapshot.getInt("purse_id");
                if (purseId > 0) {
                    purse = DispatchWrapper.getById(purseId, WalletConstants.pursesById);
                }
            }
            if (snapshot.containsKey("isPlus")) {
                plusMode = snapshot.getBoolean("isPlus");
            }
            int[] firstCashKeys = snapshot.containsKey("a_map_first_cash_keys") ? snapshot.getIntArray("a_map_first_cash_keys") : null;
            double[] firstCashValues = snapshot.containsKey("a_map_first_cash_value") ? snapshot.getDoubleArray("a_map_first_cash_value") : null;
            // The wallet-id to amount map is rebuilt only when both arrays exist with equal
            // length.
            if (firstCashKeys != null && firstCashValues != null && firstCashKeys.length == firstCashValues.length) {
                firstCashByWallet = new SparseArray();
                for (int i = 0; i < firstCashKeys.length; i++) {
                    firstCashByWallet.put(firstCashKeys[i], firstCashValues[i]);
                }
            }
        }
        boolean isOrderMode = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only ids above 0 and exactly -1 produce an initialWallet; 0 and other negative ids
            // leave it null.
            if (extras.containsKey("currency_wallet_id")) {
                int walletId = extras.getInt("currency_wallet_id");
                if (walletId > 0) {
                    initialWallet = AppHelper.findItemById(walletId, allWallets);
                } else if (walletId == -1) {
                    initialWallet = new Account();
                    initialWallet.id = -1;
                }
            }
            // Without a restored state, the wallet being edited starts as the wallet from the
            // intent, and the purse comes from the intent too.
            if (!stateRestored) {
                currencyWallet = initialWallet;
                if (extras.containsKey("purse_id")) {
                    purse = DispatchWrapper.getById(extras.getInt("purse_id"), WalletConstants.pursesById);
                }
            }
            if (extras.containsKey("MODE_IS_SORTING_ONLY")) {
                isOrderMode = extras.getBoolean("MODE_IS_SORTING_ONLY");
            }
        }
        // noPurse is computed only after both state sources have run.
        noPurse = purse == null || purse.id < 1;

        // From here on the activity holds the clone() results rather than the objects returned by
        // the lookups, and initialWallet takes purse.id when it has no purse id.
        initialWallet = initialWallet != null ? initialWallet.clone() : initialWallet;
        currencyWallet = currencyWallet != null ? currencyWallet.clone() : currencyWallet;
        purse = purse != null ? purse.clone() : purse;
        if (initialWallet != null && initialWallet.purseId == null && purse != null) {
            initialWallet.purseId = purse.id;
        }
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
        TextView headerHint = (TextView) findViewById(R.id.hint_label);
        summaryLabel = (TextView) findViewById(R.id.summary_label);
        TextView cashLabel = (TextView) findViewById(R.id.cash_label);
        hintLabel = (TextView) findViewById(R.id.hint_label2);
        confirmButton = (Button) findViewById(R.id.button_set);
        Button removeButton = (Button) findViewById(R.id.button_remove);
        Button moreButton = (Button) findViewById(R.id.button_clear);
        newButton = new Button(this);
        purseButton = (Button) findViewById(R.id.button_purse);
        purseButtonsLayout = (LinearLayout) findViewById(R.id.purse_buttons);
        LinearLayout cashInputRoot = (LinearLayout) findViewById(R.id.cash_input_root);
        cashRowsLayout = (LinearLayout) findViewById(R.id.cash_rows_layout);
        walletsLayout = (LinearLayout) findViewById(R.id.wallet_layout_inner);
        ScrollView cashScroll = (ScrollView) findViewById(R.id.cash_input_scroll);
        currencyContainer = (LinearLayout) findViewById(R.id.currency_container);
        deleteButton = new Button(this);
        emptyLayout = (LinearLayout) findViewById(R.id.button_currency);
        amountEdit = (EditText) findViewById(R.id.amount_edit);
        signButton = (Button) findViewById(R.id.button_undo);
        titleEdit = (EditText) findViewById(R.id.currency_edit);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout1);
        designationEdit = (EditText) findViewById(R.id.edit_title);
        Button saveButton = (Button) findViewById(R.id.button_close);
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        DisplayHelper.applyDialogWindow(getWindow(),
                WalletConstants.baseUnit * 5,
                WalletConstants.baseUnit * (isOrderMode ? 6 : 7),
                contentLayout,
                buttonsLayout,
                WalletConstants.headerOffset + WalletConstants.contentPadding);
        signButton.setOnClickListener(new ActionClickListener(this, 0));
        titleEdit.addTextChangedListener(new FieldTypingWatcher(this, 4));
        saveButton.setOnClickListener(new ActionClickListener(this, 1));
        // Amount rows are built from the data only when none were restored from the Bundle.
        if (cashRows == null) {
            cashRows = new ArrayList();
            if (initialWallet != null && initialWallet.id != null) {
                // Wallet id -1: without a purse there is one row per qualifying purse, each
                // starting from that purse's firstCash; with a purse there is one row for it.
                if (initialWallet.id.equals(-1)) {
                    if (noPurse) {
                        for (Purse item2 : WalletConstants.purses) {
                            ArrayList recentWallets = AppHelper.filterByPeriod(item2.id, allWallets);
                            ArrayList availableWallets = ItemUtils.filterByTypeSparse(item2.id, WalletConstants.transactionsById);
                            List filteredWallets = (availableWallets == null) ? null : ItemUtils.filterExcludingMappings(null, availableWallets, allWallets);
                            // A purse gets a row when filterExcludingMappings leaves at least one
                            // entry, or when filterByPeriod returns null or an empty list.
                            if ((filteredWallets != null && filteredWallets.size() > 0)
                                    || recentWallets == null
                                    || recentWallets.size() == 0) {
                                NumericInputRow inputRow = new NumericInputRow(this, item2.id, null, item2.firstCash);
                                iconLoader.loadIntoView(this, item2.iconId, inputRow);
                                cashRows.add(inputRow);
                            }
                        }
                    } else if (purse != null) {
                        NumericInputRow inputRow = new NumericInputRow(this, purse.id, null, purse.firstCash);
                        iconLoader.loadIntoView(this, purse.iconId, inputRow);
                        cashRows.add(inputRow);
                    }
                } else if (initialWallet.id > 0) {
                    if (noPurse) {
                        ArrayList exactMatches = new ArrayList();
                        ArrayList siblingWallets = AppHelper.filterByParentId(initialWallet.currencyId, allWallets);
                        if (siblingWallets != null) {
                            for (Account walletItem : (ArrayList<Account>) siblingWallets) {
                                if (walletItem != null && walletItem.title != null && initialWallet.title != null
                                        && walletItem.title.equalsIgnoreCase(initialWallet.title)) {
                                    exactMatches.add(walletItem);
                                }
                                if (walletItem != null
                                        && walletItem.title == null
                                        && initialWallet.title == null) {
                                    exactMatches.add(walletItem);
                                }
                            }
                        }
                        for (Account w : (ArrayList<Account>) exactMatches) {
                            Purse item2 = DispatchWrapper.getById(w.purseId, WalletConstants.pursesById);
                            if (item2 != null) {
                                Double inputValue = w.firstCash;
                                // An amount cached in firstCashByWallet for this wallet id takes
                                // precedence over the stored firstCash, so amounts saved in the
                                // Bundle are shown again.
                                if (firstCashByWallet != null && firstCashByWallet.indexOfKey(w.id) >= 0) {
                                    inputValue = (Double) firstCashByWallet.get(w.id);
                                }
                                NumericInputRow inputRow = new NumericInputRow(this, item2.id, w.id, inputValue);
                                iconLoader.loadIntoView(this, item2.iconId, inputRow);
                                cashRows.add(inputRow);
                            }
                        }
                    } else if (purse != null) {
                        // With a purse, there is a single row for initialWallet under that purse,
                        // using the cached amount when present.
                        Double inputValue = initialWallet.firstCash;
                        if (firstCashByWallet != null && firstCashByWallet.indexOfKey(initialWallet.id) >= 0) {
                            inputValue = initialWallet.id != null ? ((Double) firstCashByWallet.get(initialWallet.id)) : inputValue;
                        }
                        NumericInputRow inputRow = new NumericInputRow(this, purse.id, initialWallet.id, inputValue);
                        iconLoader.loadIntoView(this, purse.iconId, inputRow);
                        cashRows.add(inputRow);
                    }
                }
            }
        }

        purseButton.setOnClickListener(new CurrencyWalletClickHandler(this, 0));
        deleteButton.setOnClickListener(new CurrencyWalletClickHandler(this, 1));
        currencyContainer.setOnClickListener(new CurrencyWalletClickHandler(this, 2));
        newButton.setOnClickListener(new CurrencyWalletClickHandler(this, 3));
        confirmButton.setOnClickListener(new CurrencyWalletClickHandler(this, 4));
        removeButton.setOnClickListener(new ActionClickListener(this, 2));
        moreButton.setAllCaps(false);
        moreButton.setOnClickListener(new ActionClickListener(this, 3));
        cashScroll.setOnTouchListener(new WalletTouchListener(this, 0));
        walletsLayout.setOnTouchListener(new WalletTouchListener(this, 1));
        // Both title fields start with the same title; which one is read back depends on
        // singleCashRow (see onSaveInstanceState).
        designationEdit.setText(currencyWallet != null ? currencyWallet.title : null);
        titleEdit.setText(currencyWallet != null ? currencyWallet.title : null);
        purseButton.setVisibility(View.GONE);
        purseButtonsLayout.setVisibility(View.GONE);
        cashInputRoot.setVisibility(View.GONE);
        // moreButton is hidden for the -1 pseudo wallet and when there is no initial wallet;
        // otherwise the header shows the initial wallet's title.
        if (initialWallet != null && initialWallet.id != null && initialWallet.id.equals(-1)) {
            moreButton.setVisibility(View.INVISIBLE);
        } else if (initialWallet != null) {
            headerHint.setText(initialWallet.title);
        } else {
            moreButton.setVisibility(View.INVISIBLE);
        }
        // With zero or one row, the list is replaced by the single amount field; with zero rows
        // the field keeps its layout text and setPlusMode is not called.
        singleCashRow = cashRows.size() < 2;
        if (singleCashRow) {
            if (cashRows.size() > 0) {
                double singleAmount = 0;
                if (((NumericInputRow) cashRows.get(0)).getValue() != null) {
                    singleAmount = ((NumericInputRow) cashRows.get(0)).getValue();
                }
                // On a fresh start the sign is taken from the value and the field shows its
                // magnitude: -12.5 gives plusMode false and 12.5, while 0 gives plusMode true and
                // an empty field. After a restore the saved isPlus is kept and the value is shown
                // as stored.
                if (!stateRestored) {
                    plusMode = singleAmount >= 0;
                    if (singleAmount < 0) {
                        singleAmount *= -1;
                    }
                }
                String amountText = singleAmount != 0 ? WalletConstants.amountFormat.format(singleAmount) : "";
                amountEdit.setText(amountText);
                setPlusMode(plusMode);
            }
        } else {
            // A View can have only one parent, so each row's previous LinearLayout parent is
            // cleared before the row is added here.
            for (NumericInputRow item : (ArrayList<NumericInputRow>) cashRows) {
                if (item.getParent() != null && item.getParent() instanceof LinearLayout) {
                    ((LinearLayout) item.getParent()).removeAllViews();
                }
                item.setPaddingRelative(0, 0, 0, WalletConstants.rowSpacing);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                cashRowsLayout.addView(item, rowParams);
            }
        }
        DisplayHelper.applyTextSize(headerHint, 18);
        DisplayHelper.applyTextSize(designationEdit, 16);
        DisplayHelper.applyTextSize(titleEdit, 16);
        DisplayHelper.applyTextSize(summaryLabel, 14);
        DisplayHelper.applyTextSize(hintLabel, 14);
        DisplayHelper.applyTextSize(cashLabel, 14);
        DisplayHelper.applyTextSize(moreButton, 16);
        DisplayHelper.applyTextSize(amountEdit, 18);
        // Sorting-only mode hides every editing area and leaves the wallet list for reordering.
        currencyContainer.setVisibility(isOrderMode ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(isOrderMode ? View.GONE : View.VISIBLE);
        summaryLabel.setVisibility(isOrderMode ? View.GONE : View.VISIBLE);
        cashRowsLayout.setVisibility(isOrderMode ? View.GONE : View.VISIBLE);
        buttonsLayout.setVisibility(isOrderMode ? View.GONE : View.VISIBLE);
        frameLayout.setVisibility(isOrderMode ? View.GONE : View.VISIBLE);
        contentLayout.setPaddingRelative(
                WalletConstants.horizontalPadding,
                0,
                WalletConstants.horizontalPadding,
                isOrderMode ? WalletConstants.horizontalPadding : (WalletConstants.headerOffset + WalletConstants.contentPadding));
        hintLabel.setPaddingRelative(0, isOrderMode ? 0 : (WalletConstants.contentPadding + WalletConstants.smallPadding), 0, WalletConstants.smallPadding);
        // Outside sorting-only mode, the single-row case shows emptyLayout and hides the row list
        // and frameLayout; the multi-row case does the reverse.
        if (!isOrderMode) {
            if (singleCashRow) {
                emptyLayout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                cashRowsLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                cashRowsLayout.setVisibility(View.VISIBLE);
            }
        }
        AppHelper.setTextColorFor(this, headerHint);
        // emptyLayout is forced to left-to-right direction whatever the locale.
        emptyLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
    } // end method onCreate

    @Override
    public final void onResume() {
        super.onResume();
        if (DisplayHelper.restartIfExpired(this)) {
            return;
        }
        WalletConstants.pausedAt = null;
        DisplayHelper.applyLocale(this);

        // The restored title is applied once and then cleared.
        if (pendingDesignation != null && currencyWallet != null) {
            currencyWallet.title = pendingDesignation;
            pendingDesignation = null;
        }
        // The purse button is reset to the select-purse text with no icons on each resume, then
        // given the purse's name and icon when a purse is set.
        purseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        purseButton.setText(DisplayHelper.getStringResource(this, Integer.valueOf(R.string.select_purse)));
        if (purse != null) {
            if (purse.name != null) {
                purseButton.setText(purse.name);
            }
            iconLoader.loadIntoButton(this, purse.iconId, purseButton, purseButton.getWidth(), null);
        }
        // The currency area first gets a grey hint, which is replaced by a CurrencyItemView only
        // when the currency id resolves.
        currencyContainer.removeAllViews();
        TextView currencyHint = new TextView(this);
        currencyHint.setText(getResources().getString(R.string.str_choose_currency));
        currencyHint.setTextSize(21f);
        currencyHint.setGravity(Gravity.CENTER);
        currencyHint.setTextColor(getResources().getColor(R.color.color_grey));
        currencyContainer.addView(currencyHint, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (currencyWallet != null && currencyWallet.currencyId != null) {
            CurrencyInfo category = CurrencyLookup.findById(currencyWallet.currencyId);
            if (category != null) {
                CurrencyItemView cv = new CurrencyItemView(this, category);
                cv.setBackgroundResource(R.drawable.currency_button_selector);
                currencyContainer.removeAllViews();
                currencyContainer.addView(cv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            if (currencyWallet.title != null) {
                designationEdit.setText(currencyWallet.title);
                titleEdit.setText(currencyWallet.title);
            }
        }
        // Only Button children are removed; the index steps back after each removal because the
        // next child shifts into slot i. E.g. children [Button, Text, Button] end as [Text] after
        // visiting i = 0, 0, 1.
        int i = 0;
        while (i < purseButtonsLayout.getChildCount()) {
            if (purseButtonsLayout.getChildAt(i) != null && purseButtonsLayout.getChildAt(i) instanceof Button) {
                purseButtonsLayout.removeViewAt(i);
                i--;
            }
            i++;
        }
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        DisplayHelper.setMargins(buttonParams, WalletConstants.buttonMargin, 0, WalletConstants.buttonMargin, 0);
        // One square button per purse, all sharing one LayoutParams instance; each click handler
        // is given the purse.
        for (Purse item : WalletConstants.purses) {
            Button pb = new Button(this);
            iconLoader.loadIntoButton(this, item.iconId, pb, purseButton.getWidth(), null);
            pb.setHeight(WalletConstants.buttonSize);
            pb.setWidth(WalletConstants.buttonSize);
            pb.setBackgroundResource(R.drawable.bstyle_arrow_icon);
            pb.setGravity(Gravity.CENTER);
            pb.setPaddingRelative(0, WalletConstants.iconPaddingTop - WalletConstants.rowSpacing, 0, 0);
            pb.setOnClickListener(new ClickHandler2(4, this, item));
            pb.setLayoutParams(buttonParams);
            purseButtonsLayout.addView(pb);
        }

        // Wallets are read again on every resume, and the rows are rebuilt from scratch.
        ArrayList wallets = WalletHelper.getAllWallets(this);
        walletsLayout.setVisibility(View.GONE);
        hintLabel.setVisibility(View.GONE);
        walletsLayout.removeAllViews();
        ArrayList walletOptions = AppHelper.buildOptionList(this, purse != null ? Integer.valueOf(purse.id) : null, wallets, null);
        // Rows appear only when buildOptionList gives at least two entries; entries without ids
        // are skipped, and the list and its hint stay hidden if no rows remain.
        if (walletOptions != null && walletOptions.size() >= 2) {
            for (Account wallet : (ArrayList<Account>) walletOptions) {
                if (wallet == null || wallet.id == null) continue;
                WalletRowView rowView = new WalletRowView(this, wallet);
                rowView.setOnTouchListener(new ScrollTouchListener(2, rowView, this));
                if (wallet.id != null && wallet.id.equals(0)) {
                    rowView.setLabel(getResources().getString(R.string.add_wallet_pseudo_wallet_name));
                    rowView.setIcon(R.drawable.add_wallet);
                }
                if (wallet.id != null && wallet.id < 0) {
                    rowView.setLabel(getResources().getString(R.string.str_wallet_not_exists));
                }
                walletsLayout.addView(rowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowView.setPaddingRelative(0, WalletConstants.smallPadding, 0, WalletConstants.smallPadding);
            }
            if (walletsLayout.getChildCount() > 0) {
                walletsLayout.setVisibility(View.VISIBLE);
                hintLabel.setVisibility(View.VISIBLE);
            }
        }
        // refreshSelectedItem runs after the rows exist, so the initial wallet's row shows the
        // current title and currency.
        refreshSelectedItem();
        // The title field is editable only once a currency is chosen.
        if (currencyWallet != null && currencyWallet.currencyId != null) {
            designationEdit.setEnabled(true);
            designationEdit.setBackgroundResource(R.drawable.edittext_style);
        } else {
            designationEdit.setEnabled(false);
            designationEdit.setBackgroundResource(R.drawable.edittext_gray_style);
        }
        designationEdit.setPaddingRelative(WalletConstants.smallPadding, 0, WalletConstants.bottomInset, 0);
    }



    /**
     * Writes the keys that onCreate reads back; the arrays are parallel by row index, so row i of
     * each array describes the same cashRows entry.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (cashRows != null) {
            int[] purseIds = new int[cashRows.size()];
            int[] walletIds = new int[cashRows.size()];
            double[] cashValues = new double[cashRows.size()];
            boolean[] modes = new boolean[cashRows.size()];
            for (int i = 0; i < cashRows.size(); i++) {
                // -5 marks a missing id
                purseIds[i] = ((NumericInputRow) cashRows.get(i)).minValue != null ? ((NumericInputRow) cashRows.get(i)).minValue : -5;
                // A row with no value is saved as 0; minValue goes under the purse-id key and
                // maxValue under the wallet-id key, matching the purse and wallet arguments that
                // onCreate passes to the NumericInputRow constructor.
                cashValues[i] = ((NumericInputRow) cashRows.get(i)).getValue() != null ? ((NumericInputRow) cashRows.get(i)).getValue() : 0;
                walletIds[i] = ((NumericInputRow) cashRows.get(i)).maxValue != null ? ((NumericInputRow) cashRows.get(i)).maxValue : -5;
                modes[i] = ((NumericInputRow) cashRows.get(i)).positive;
            }
            bundle.putIntArray("a_pfc_purse_id", purseIds);
            bundle.putIntArray("a_pfc_curwal_id", walletIds);
            bundle.putDoubleArray("a_pfc_cash", cashValues);
            bundle.putBooleanArray("a_pfc_isplus", modes);
        }
        if (currencyWallet != null) {
            if (currencyWallet.id != null) {
                bundle.putInt("currency_wallet_id", currencyWallet.id);
            }
            if (currencyWallet.purseId != null) {
                bundle.putInt("currency_wallet_purse_id", currencyWallet.purseId);
            }
            // The saved title comes from designationEdit, or from titleEdit when singleCashRow is
            // set.
            String title = designationEdit.getText() != null ? designationEdit.getText().toString() : null;
            if (singleCashRow) {
                title = titleEdit.getText().toString();
            }
            if (title != null) {
                bundle.putString("currency_wallet_designation", title);
            }
            if (currencyWallet.currencyId != null) {
                bundle.putInt("currency_wallet_currency", currencyWallet.currencyId);
            }
            if (currencyWallet.position != null) {
                bundle.putInt("currency_wallet_position", currencyWallet.position);
            }
            if (currencyWallet.firstCash != null) {
                bundle.putDouble("currency_wallet_cash", currencyWallet.firstCash);
            }
        }
        if (purse != null) {
            bundle.putInt("purse_id", purse.id);
        }
        // An empty map is not saved, so onCreate then leaves firstCashByWallet null.
        if (firstCashByWallet != null && firstCashByWallet.size() > 0) {
            int[] walletIds = new int[firstCashByWallet.size()];
            double[] values = new double[firstCashByWallet.size()];
            for (int i = 0; i < firstCashByWallet.size(); i++) {
                walletIds[i] = firstCashByWallet.keyAt(i);
                Double storedValue = (Double) firstCashByWallet.get(walletIds[i]);
                values[i] = storedValue != null ? storedValue : 0;
            }
            bundle.putIntArray("a_map_first_cash_keys", walletIds);
            bundle.putDoubleArray("a_map_first_cash_value", values);
        }
        // isPlus is saved every time, so a restore always keeps this sign instead of deriving one
        // from the amount.
        bundle.putBoolean("isPlus", plusMode);
        super.onSaveInstanceState(bundle);
    } // end method onSaveInstanceState

    @Override
    public final void onStop() {
        super.onStop();
        // Replaces the map with each row's current value keyed by its maxValue, the slot saved as
        // the wallet id; rows without one are skipped, and a later row with the same key
        // overwrites an earlier one.
        firstCashByWallet = new SparseArray();
        for (NumericInputRow row : (ArrayList<NumericInputRow>) cashRows) {
            if (row != null && row.maxValue != null) {
                firstCashByWallet.put(row.maxValue, row.getValue());
            }
        }
        hideKeyboard();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Updates the stored sign and its display together: the icon on the sign button and the text
     * colour of amountEdit.
     */
    public final void setPlusMode(boolean isPlus) {
        plusMode = isPlus;
        signButton.setCompoundDrawablesWithIntrinsicBounds(0, isPlus ? R.drawable.blue_plus : R.drawable.red_minus, 0, 0);
        signButton.setPaddingRelative(0, 0, 0, 0);
        amountEdit.setTextColor(isPlus ? WalletConstants.positiveColor : WalletConstants.negativeColor);
    }

    /**
     * Uses amountEdit's window token, which identifies the whole window, so the keyboard closes
     * whichever field has focus.
     */
    public final void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Back acts as a press of confirmButton and is consumed, so the default back handling does not
     * run; Menu only hides the keyboard and then goes on to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            hideKeyboard();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Any open dialog is dismissed on pause, as it also is on stop and destroy.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : Long.valueOf(System.currentTimeMillis());
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

}
