/*
 * Edits one stored operation in a dialog-sized window: the amount with its plus or minus sign, the
 * name, the date and time, the group, the purse and the wallet. onCreate binds the views and hands
 * each control a listener object that calls back into this activity. It then fills the fields from
 * the record on a fresh start, or from the saved bundle after a restart. onResume rebuilds the
 * group and purse icon rows, refills the wallet spinner through populateWalletSpinner and, when
 * login data exists, reruns the sync checks that flag items. Selections live in fields shared by
 * all methods, and onSaveInstanceState writes them back out; a 5-second poll timer runs between
 * onResume and onPause.
 */
package my.wallets.lite.transaction;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TreeMap;

import my.wallets.lite.view.KeyboardViewW;
import my.wallets.lite.view.SpinnerMD;

import unnamed.Account;
import unnamed.AdImageLoader;
import unnamed.AbstractStyleHolder;
import unnamed.ActionClickListener;
import unnamed.Amounts;
import unnamed.AppHelper;
import unnamed.Category;
import unnamed.ClickHandler2;
import unnamed.DispatchWrapper;
import unnamed.DisplayHelper;
import unnamed.EditOperationClickListener;
import unnamed.EditOperationClickListener2;
import unnamed.EditorActionListener2;
import unnamed.ExternalStorage;
import unnamed.GroupComparator;
import unnamed.IconHelper;
import unnamed.ItemUtils;
import unnamed.ItemView;
import unnamed.CalculatorKeyboard;
import unnamed.MessageDispatcher;
import unnamed.OperationLongClickListener;
import unnamed.OperationTouchListener;
import unnamed.FieldTypingWatcher;
import unnamed.Purse;
import unnamed.PurseIconView;
import unnamed.SelectionListener;
import unnamed.ShopItem;
import unnamed.SortComparator2;
import unnamed.SyncManager;
import unnamed.TimeSetListener;
import unnamed.DelayedMessageTask;
import unnamed.Transaction;
import unnamed.UiTaskHandler;
import unnamed.UiTaskRunnable;
import unnamed.MapValueComparator;
import unnamed.WalletConstants;
import unnamed.WalletHelper;
import unnamed.WalletIconType;
import unnamed.EntryDateSetListener;
import my.wallets.lite.R;

/**
 * Edits one existing operation in a dialog-styled window. The record comes from
 * WalletConstants.transactionsById by the "id" extra. Saved state always takes precedence over the
 * record's own values, and the record is only read on a fresh start.
 */
public class ActivityEditOperation extends Activity
{

	public static final int ZERO = 0;
	
	public Button calcToggleButton;
	public Button confirmButton;
	public EditText nameEdit;
	public TextView costLabel;
	
	public Button backButton;
	public ItemView purseSelector;
	public ItemView groupSelector;
	
	public Button cashToggleButton;
	public EditText amountEdit;

	public Transaction editedRecord;
	
	/**
	 * Margin handed to the dialog window and the calculator keyboard; with a baseSpacing of 4 it
	 * is 20.
	 */
	public final int pixelMargin = WalletConstants.baseSpacing.intValue() * 5;

	public IconHelper groupBuilder;
	public ItemUtils groupStore;

	public ArrayList accountList;

	public CalculatorKeyboard keyboard;

	/**
	 * These three flags are set to true together each time startPolling creates a new timer.
	 */
	public boolean pendingGroupRefresh;
	public boolean pendingItemRefresh;
	public boolean pendingPurseRefresh;

	/**
	 * Non-null only while polling; startPolling checks it so that only one poll timer exists at a
	 * time.
	 */
	public Timer pollTimer;
	public AdImageLoader purseBuilder;
	/**
	 * Dismissed on save, pause, stop and destroy, so no open dialog outlives the window.
	 */
	public Dialog dialog;

	public Calendar calendar;
	public DateFormat dateFormat;
	public Button dateButton;
	public DateFormat timeFormat;
	public Button timeButton;
	public final EntryDateSetListener dateListener = new EntryDateSetListener(this, 3);
	public final TimeSetListener timeListener = new TimeSetListener(this, 3);

	public ScrollView scrollViewW;
	
	public SpinnerMD walletSpinner;
	public LinearLayout spinnerRow;
	public LinearLayout groupContainer;
	public LinearLayout purseContainer;
	public LinearLayout walletPanel;
	/**
	 * Repeating timer from scheduleRefresh; each call cancels the previous one before replacing
	 * it.
	 */
	public Timer scheduleTimer;
	public Category selectedGroup;
	/**
	 * Position in accountList, not a wallet id, even though it is saved under the
	 * "currency_wallet_id" key; it is null while the wallet panel is hidden.
	 */
	public Integer selectedIndex;
	public Purse selectedPurse;
	
	/**
	 * Rebuilds accountList and the spinner for the selected purse. It adds an id -1 placeholder
	 * account when AppHelper reports items without a matching wallet, sorts the list and picks a
	 * position. It then shows the panel, or hides it when no real wallet remains. preferredIndex,
	 * when given, overrides the search by targetWalletId.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void populateWalletSpinner(final Integer targetWalletId, final Integer preferredIndex, final ArrayList rawWallets)
	{
		ArrayList filteredWallets = null;
		
		// With no purse selected, or a purse id of 0 or less, the list starts empty, so only the
		// placeholder can enter it and the panel ends up hidden below.
		if(selectedPurse != null && selectedPurse.id > 0) filteredWallets = AppHelper.filterByPeriod(selectedPurse.id, rawWallets);
		if(filteredWallets == null) filteredWallets = new ArrayList();

		boolean missingItemAdded = false;
		ArrayList relatedItems = null;
		
		// relatedItems stays null without a purse, so the else branch checks all operations
		// instead of the purse's own.
		if(selectedPurse != null && selectedPurse.id > 0) relatedItems = ItemUtils.filterByTypeSparse(selectedPurse.id, WalletConstants.transactionsById);
		if(relatedItems != null)
		{
			if(AppHelper.hasUnmatchedItems(relatedItems, rawWallets))
			{
				// Placeholder with id -1 and an empty title; it takes the purse's currency when
				// purseCurrencyIds has an entry. It is counted through missingItemAdded and
				// subtracted in the emptiness test below.
				final Account syntheticAccount = new Account();
				syntheticAccount.id = -1;
				syntheticAccount.title = "";

				if(selectedPurse != null && selectedPurse.id > 0) if(WalletConstants.purseCurrencyIds.indexOfKey(selectedPurse.id) >= 0) syntheticAccount.currencyId = WalletConstants.purseCurrencyIds.get(selectedPurse.id);

				filteredWallets.add(syntheticAccount);
				missingItemAdded = true;
			}
		}
		else
		{
			if(AppHelper.hasMissingItems(WalletConstants.transactionsById, rawWallets))
			{
				final Account syntheticAccount = new Account();
				syntheticAccount.id = -1;
				syntheticAccount.title = "";

				if(selectedPurse != null && selectedPurse.id > 0) if(WalletConstants.purseCurrencyIds.indexOfKey(selectedPurse.id) >= 0) syntheticAccount.currencyId = WalletConstants.purseCurrencyIds.get(selectedPurse.id);

				filteredWallets.add(syntheticAccount);
				missingItemAdded = true;
			}
		}

		Collections.sort(filteredWallets, new SortComparator2(16));

		// No preferred position, so search. For target id 7 and sorted ids [3, 7, 9], the index is
		// bumped once for 3, then the loop breaks at 7, giving 1. A target that is not found
		// leaves the index equal to the list size, which the range check below resets to 0.
		if(preferredIndex == null)
		{
			selectedIndex = Integer.valueOf(0);
			this.accountList = filteredWallets;

			if(targetWalletId != null && targetWalletId.intValue() > 0)
			{
				for(Object walletObj : this.accountList)
				{
					final Account candidateWallet = (Account) walletObj;
					if(candidateWallet != null && candidateWallet.id != null && candidateWallet.id.equals(targetWalletId)) break;

					selectedIndex = Amounts.add(selectedIndex, 1);
				}
			}
			else if(targetWalletId == null || targetWalletId.intValue() < 1)
			{
				for(Object walletObj : this.accountList)
				{
					if(walletObj == null || ((Account) walletObj).id.intValue() >= 0)
					{
						selectedIndex = Amounts.add(selectedIndex, 1);
						continue;
					}

					break;
				}
			}
		}
		else
		{
			// Taken as is; a position outside the list is pulled back to 0 after the search below.
			selectedIndex = preferredIndex;
			this.accountList = filteredWallets;
		}

		// Hides the panel when the list is empty or holds only the placeholder. Because
		// accountList and filteredWallets are the same list here, clear() empties both.
		if(filteredWallets.size() == 0 || filteredWallets.size() - (missingItemAdded ? 1 : 0) == 0)
		{
			selectedIndex = null;
			if(this.accountList != null) this.accountList.clear();

			walletPanel.setVisibility(View.GONE);
			spinnerRow.setPaddingRelative(0, 0, 0, 0);
			DisplayHelper.setMargins((FrameLayout.LayoutParams) calcToggleButton.getLayoutParams(), 0, 0, WalletConstants.smallPadding, 0);
		}
		else
		{
			// Current wallet comes from the chosen position, falling back to the first entry when
			// that position is missing or out of range.
			Account currentWallet = null;
			
			if(this.accountList != null && this.accountList.size() > 0 && selectedIndex != null && selectedIndex.intValue() < this.accountList.size() && selectedIndex.intValue() >= 0) currentWallet = (Account) this.accountList.get(selectedIndex.intValue());
			if(currentWallet == null) currentWallet = (Account) filteredWallets.get(0);

			// The position is searched again from 0. Since accountList already refers to
			// filteredWallets, an exact id match lands back on the same entry; the purseId
			// fallback applies only when that wallet's id is null.
			selectedIndex = Integer.valueOf(0);
			boolean exactMatch = false;
			boolean partialMatch = false;
			
			Integer fallbackIndex = Integer.valueOf(0);

			// prefer the same wallet, else the first one sharing its group
			for(Object walletObj : filteredWallets)
			{
				final Account candidateWallet = (Account) walletObj;
				if(candidateWallet != null && candidateWallet.id != null)
				{
					if(candidateWallet.id.equals(currentWallet.id))
					{
						exactMatch = true;
						break;
					}
					
					if(!partialMatch && candidateWallet.purseId != null && candidateWallet.purseId.equals(currentWallet.purseId))
					{
						partialMatch = true;

						fallbackIndex = selectedIndex;
					}
				}

				// Bumped for every entry checked, nulls included, but skipped on the break, so it
				// ends at the matching entry's position.
				selectedIndex = Amounts.add(selectedIndex, 1);
			}

			if(!exactMatch)
			{
				selectedIndex = Integer.valueOf(0);

				if(partialMatch) selectedIndex = fallbackIndex;
			}

			this.accountList = filteredWallets;
			
			// Final clamp keeps setSelection in range, for example a restored index of 5 against a
			// three-entry list becomes 0.
			if(filteredWallets.size() <= selectedIndex.intValue() || selectedIndex.intValue() < 0) selectedIndex = Integer.valueOf(0);

			walletPanel.setVisibility(View.VISIBLE);
			// Room for the spinner arrow and the calculator toggle; with densityScale 2 that is 34
			// px of padding and a 38 px margin.
			spinnerRow.setPaddingRelative(0, 0, WalletConstants.densityScale.intValue() * 17, 0);
			DisplayHelper.setMargins((FrameLayout.LayoutParams) calcToggleButton.getLayoutParams(), 0, 0, WalletConstants.densityScale.intValue() * 19, 0);

			final ArrayList walletNames = new ArrayList();
			for(Object walletObj : this.accountList)
			{
				// Null titles become empty strings, so the placeholder shows as a blank row.
				final String walletName = ((Account) walletObj).title;
				walletNames.add(walletName == null ? "" : walletName);
			}

			final ArrayAdapter walletAdapter = new ArrayAdapter(this, R.layout.spinner_row, walletNames);
			walletAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
			walletAdapter.notifyDataSetChanged();
			// The later setDropDownViewResource call replaces the earlier one, so the dropdown
			// rows use spinner_wallet_dropdown.
			walletAdapter.setDropDownViewResource(R.layout.spinner_wallet_dropdown);

			walletSpinner.setAdapter(walletAdapter);
			walletSpinner.setOnItemSelectedListener(new SelectionListener(this, 3));
			walletSpinner.setSelection(selectedIndex.intValue());

			// Recolours the panel for the newly chosen wallet; startPolling does nothing if a
			// timer is already running.
			refreshGroupHighlight();
			startPolling();
		}
	}

	/**
	 * Fills groupContainer with one icon button per category. The categories are counted against
	 * the purse's operations, or against all operations when no purse is selected, and ordered by
	 * that count. Categories whose icon id has no ShopItem get no button.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void populateGroupButtons()
	{
		groupContainer.removeAllViews();
		
		final boolean cashPayment = isCashPayment();
		ArrayList logicalItems = null;
		
		if(selectedPurse != null && selectedPurse.id >= 1) logicalItems = ItemUtils.filterByTypeSparse(selectedPurse.id, WalletConstants.transactionsById);
		else
		{
			groupStore = (groupStore == null) ? new ItemUtils() : groupStore;
			logicalItems = ItemUtils.toList(WalletConstants.transactionsById);
		}

		// Counts go per cloned category node and take the current plus or minus sign into account,
		// so the order can change when the sign is toggled and the row is rebuilt.
		final HashMap groupFrequency = ItemUtils.countByMapping(ItemUtils.cloneNodes(WalletConstants.categories), logicalItems, cashPayment, Boolean.FALSE);

		final MapValueComparator comparator = new MapValueComparator(groupFrequency, 0);
		// TreeMap keeps one key per comparator-equal class. Both the order and which groups
		// survive therefore follow MapValueComparator.
		final TreeMap sortedGroups = new TreeMap(comparator);
		sortedGroups.putAll(groupFrequency);
		
		// One LayoutParams object serves every button: a square of iconSize with itemMargin on the
		// end side.
		final LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(WalletConstants.iconSize.intValue(), WalletConstants.iconSize.intValue());
		DisplayHelper.setMargins(buttonLayout, 0, 0, WalletConstants.itemMargin, 0);
		
		for(Object groupKey : sortedGroups.keySet())
		{
			final Category description = (Category) groupKey;

			final ShopItem shopItem = IconHelper.getIcon(description.iconId);
			if(shopItem == null) continue;

			// The category id is stored in the view's purseId, which updateGroupStates reads back
			// to find the category.
			final PurseIconView gridButton = new PurseIconView(this, description.id);
			groupBuilder.applyIcon(this, shopItem, null, null, null, gridButton, null, 0, false, null);

			gridButton.setOnClickListener(new ActionClickListener(14, this, description));
			groupContainer.addView(gridButton, buttonLayout);
		}
	}
	
	/**
	 * Resets the wallet panel to the normal background, then, with login data, switches to the
	 * error background when the selected wallet fails the sync check. Returns true only in that
	 * case; no login data or no wallet at selectedIndex returns false.
	 */
	public final boolean refreshGroupHighlight()
	{
		int backgroundRes = R.drawable.field_background;
		walletPanel.setBackgroundResource(backgroundRes);
		
		if(DisplayHelper.hasLoginData())
		{
			Account targetWallet = null;
			
			if(selectedIndex != null && selectedIndex.intValue() > -1 && selectedIndex.intValue() < accountList.size()) targetWallet = (Account) accountList.get(selectedIndex.intValue());
			if(targetWallet == null) return false;
			
			// An entry without a title is reloaded through WalletHelper before it is checked.
			if(targetWallet != null && targetWallet.title == null) targetWallet = WalletHelper.getWallet(this, targetWallet.id);
			
			final SyncManager sync = new SyncManager();
			final boolean isInvalid = !SyncManager.isAccountSynced(targetWallet, WalletConstants.syncStatuses);
			
			if(isInvalid) backgroundRes = R.drawable.field_background_error;
			walletPanel.setBackgroundResource(backgroundRes);
			
			return isInvalid;
		}
		
		return false;
	}

	/**
	 * Returns true when any wallet in accountList fails the sync check. A null entry ends the scan
	 * with false, even after an earlier failure, and no login data also gives false.
	 */
	public final boolean hasInvalidItems()
	{
		boolean isInvalid = false;
		
		if(DisplayHelper.hasLoginData())
		{
			for(Object rawWallet : accountList)
			{
				if(rawWallet == null) return false;
				
				Account account = (Account) rawWallet;
				// Entries without a title are reloaded before checking, as in
				// refreshGroupHighlight.
				account = (account != null && account.title == null) ? WalletHelper.getWallet(this, account.id) : account;

				final SyncManager sync = new SyncManager();
				isInvalid = !SyncManager.isAccountSynced(account, WalletConstants.syncStatuses) ? true : isInvalid;
			}
		}
		else return false;
		
		return isInvalid;
	}

	/**
	 * Flags each group button whose group fails the sync check. Views that are not
	 * PurseIconView, and ids missing from groupsById, are left untouched.
	 */
	public final boolean updateGroupStates()
	{
		if(!DisplayHelper.hasLoginData()) return false;

		boolean hasInvalidGroups = false;
		
		for(int index = 0; index < groupContainer.getChildCount(); index++)
		{
			if(groupContainer.getChildAt(index) == null || !(groupContainer.getChildAt(index) instanceof PurseIconView)) continue;

			PurseIconView gridButton = (PurseIconView) groupContainer.getChildAt(index);
			if(gridButton == null) continue;

			// purseId here holds the category id given in populateGroupButtons, so it is looked up
			// among categories, not purses.
			Category targetGroup = ItemUtils.getNodeById(gridButton.purseId, WalletConstants.categoriesById);
			if(targetGroup != null)
			{
				// A category without a name is reloaded from ExternalStorage before the sync
				// check.
				if(targetGroup.name == null) targetGroup = ExternalStorage.getCategory(this, targetGroup.id);
				
				final SyncManager sync = new SyncManager();
				final boolean canSync = SyncManager.isCategorySynced(targetGroup, WalletConstants.syncStatuses);
				
				gridButton.setAlert(!canSync);
				if(!canSync) hasInvalidGroups = true;
			}
		}
		
		return hasInvalidGroups;
	}

	/**
	 * Same pass as updateGroupStates over the purse row: each button found in pursesById is
	 * flagged when its purse fails the sync check, and the return is true if any was flagged.
	 */
	public final boolean updatePurseStates()
	{
		if(!DisplayHelper.hasLoginData()) return false;

		boolean hasInvalidPurses = false;
		
		for(int index = 0; index < purseContainer.getChildCount(); index++)
		{
			if(purseContainer.getChildAt(index) == null || !(purseContainer.getChildAt(index) instanceof PurseIconView)) continue;

			PurseIconView gridButton = (PurseIconView) purseContainer.getChildAt(index);
			if(gridButton == null) continue;

			Purse targetPurse = DispatchWrapper.getById(gridButton.purseId, WalletConstants.pursesById);
			if(targetPurse != null)
			{
				targetPurse = (targetPurse.name == null) ? AbstractStyleHolder.getPurse(this, targetPurse.id) : targetPurse;
				
				final SyncManager sync = new SyncManager();
				final boolean canSync = SyncManager.isPurseSynced(targetPurse, WalletConstants.syncStatuses);
				
				gridButton.setAlert(!canSync);
				if(!canSync) hasInvalidPurses = true;
			}
		}
		
		return hasInvalidPurses;
	}

	/**
	 * Flags the group selector when the selected group fails the sync check and returns that flag.
	 * Without login data canSync stays true, so the alert is cleared and false is returned.
	 */
	public final boolean updateGroupStatus()
	{
		boolean canSync = true;
		
		if(DisplayHelper.hasLoginData())
		{
			if(selectedGroup != null && selectedGroup.name == null) selectedGroup = ExternalStorage.getCategory(this, selectedGroup.id);
			
			final SyncManager sync = new SyncManager();
			canSync = SyncManager.isCategorySynced(selectedGroup, WalletConstants.syncStatuses);
		}

		groupSelector.setAlert(!canSync);
		return !canSync;
	}

	/**
	 * Same as updateGroupStatus for the purse selector and selectedPurse, reloading the purse when
	 * it has no name.
	 */
	public final boolean updatePurseStatus()
	{
		boolean canSync = true;
		
		if(DisplayHelper.hasLoginData())
		{
			if(selectedPurse != null && selectedPurse.name == null) selectedPurse = AbstractStyleHolder.getPurse(this, selectedPurse.id);
			
			final SyncManager sync = new SyncManager();
			canSync = SyncManager.isPurseSynced(selectedPurse, WalletConstants.syncStatuses);
		}

		purseSelector.setAlert(!canSync);
		return !canSync;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_operation_edit);

		DisplayHelper.initDefault(this, Boolean.FALSE);
		// Keeps the dialog-styled window open when the user taps outside it.
		setFinishOnTouchOutside(false);

		boolean cashPayment = false;
		boolean restoredInstance = false;
		Double existingAmount = null;

		// A restart restores the amount, sign, timestamp, group, purse and wallet position. Ids of
		// 0 or less are skipped, matching how onSaveInstanceState writes them.
		if(savedInstanceState != null)
		{
			restoredInstance = true;
			existingAmount = savedInstanceState.containsKey("cost_name") ? Double.valueOf(savedInstanceState.getDouble("cost_name")) : null;
			
			cashPayment = savedInstanceState.getBoolean("cash", false);
			
			if(savedInstanceState.containsKey("dof"))
			{
				final long defaultTimestamp = savedInstanceState.getLong("dof");

				calendar = Calendar.getInstance();
				calendar.setTimeInMillis(defaultTimestamp);
			}
			
			final int savedGroupId = savedInstanceState.getInt("group_id", 0);
			if(savedGroupId > 0) selectedGroup = ItemUtils.getNodeById(savedGroupId, WalletConstants.categoriesById);
			
			final int savedPurseId = savedInstanceState.getInt("purse_id", 0);
			if(savedPurseId > 0) selectedPurse = DispatchWrapper.getById(savedPurseId, WalletConstants.pursesById);
			
			if(savedInstanceState.containsKey("currency_wallet_id")) selectedIndex = savedInstanceState.getInt("currency_wallet_id");
		}
		
		final Bundle extrasBundle = getIntent().getExtras();
		if(extrasBundle != null)
		{
			// A missing or non-positive "id" leaves editedRecord null, and the activity finishes
			// further down.
			int operationId = extrasBundle.getInt("id", 0);
			if(operationId > 0)
			{
				editedRecord = WalletConstants.transactionsById.get(operationId);
			}
		}
		
		groupBuilder = new IconHelper();
		purseBuilder = new AdImageLoader();

		scrollViewW = (ScrollView) findViewById(R.id.editOp_scrollViewW);
		groupContainer = (LinearLayout) findViewById(R.id.editOp_groupContainer);
		purseContainer = (LinearLayout) findViewById(R.id.editOp_purseContainer);
		spinnerRow = (LinearLayout) findViewById(R.id.editOp_spinnerRow);
		walletPanel = (LinearLayout) findViewById(R.id.editOp_walletPanel);

		final LinearLayout headerRow = (LinearLayout) findViewById(R.id.editOp_headerRow);
		final Button submitButton = (Button) findViewById(R.id.editOp_submitButton);

		nameEdit = (EditText) findViewById(R.id.editOp_nameEdit);
		costLabel = (TextView) findViewById(R.id.editOp_costLabel);
		walletSpinner = (SpinnerMD) findViewById(R.id.editOp_walletSpinner);

		amountEdit = (EditText) findViewById(R.id.editOp_amountEdit);
		calcToggleButton = (Button) findViewById(R.id.editOp_calcToggleButton);

		final LinearLayout spinnerWrapperW = (LinearLayout) findViewById(R.id.editOp_spinnerWrapperW);
		backButton = (Button) findViewById(R.id.editOp_backButton);

		final TextView titleLabel = (TextView) findViewById(R.id.editOp_titleLabel);

		final Button digitOne = (Button) findViewById(R.id.editOp_digitOne); 
		final Button digitThree = (Button) findViewById(R.id.editOp_digitThree); 
		final Button digitFive = (Button) findViewById(R.id.editOp_digitFive); 
		final Button digitSeven = (Button) findViewById(R.id.editOp_digitSeven); 
		final Button digitNine = (Button) findViewById(R.id.editOp_digitNine); 
		final Button digitTwo = (Button) findViewById(R.id.editOp_digitTwo); 
		final Button digitFour = (Button) findViewById(R.id.editOp_digitFour); 
		final Button digitSix = (Button) findViewById(R.id.editOp_digitSix); 
		final Button digitEight = (Button) findViewById(R.id.editOp_digitEight); 
		final Button digitZero = (Button) findViewById(R.id.editOp_digitZero); 
		final LinearLayout purseHolder = (LinearLayout) findViewById(R.id.editOp_purseHolder);
		final LinearLayout groupHolder = (LinearLayout) findViewById(R.id.editOp_groupHolder);
		final Button groupButton = (Button) findViewById(R.id.editOp_groupButton);
		final LinearLayout bottomNavigation = (LinearLayout) findViewById(R.id.editOp_bottomNavigation);

		final LinearLayout firstRow = (LinearLayout) findViewById(R.id.editOp_firstRow);
		final LinearLayout secondRow = (LinearLayout) findViewById(R.id.editOp_secondRow);
		final LinearLayout thirdRow = (LinearLayout) findViewById(R.id.editOp_thirdRow);
		final LinearLayout fourthRow = (LinearLayout) findViewById(R.id.editOp_fourthRow);
		final FrameLayout amountRow = (FrameLayout) findViewById(R.id.editOp_amountRow);

		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Adjustment passed to applyDialogWindow: with a dialogMargin of 16 and an iconSize of 48
		// it is 64.
		final int layoutAdjustment = WalletConstants.dialogMargin.intValue() + WalletConstants.iconSize.intValue();
		DisplayHelper.applyDialogWindow(getWindow(), pixelMargin, 0, bottomNavigation, headerRow, layoutAdjustment);

		nameEdit.setOnEditorActionListener(new EditorActionListener2(this, 4));
		bottomNavigation.setOnClickListener(new EditOperationClickListener2(this, 11));
		spinnerWrapperW.setOnClickListener(new ClickHandler2(11, this, bottomNavigation));

		// Everything below may assume editedRecord is set. finish() inside onCreate skips onStart
		// and onResume and goes to onDestroy, which only touches the dialog and timers after null
		// checks.
		if(editedRecord == null)
		{
			finish();
			return;
		}
		else registerForContextMenu(spinnerWrapperW);

		submitButton.setOnClickListener(new EditOperationClickListener2(this, 20));

		cashToggleButton = (Button) findViewById(R.id.editOp_cashToggleButton);
		cashToggleButton.setOnClickListener(new EditOperationClickListener(this, 0));

		amountEdit.addTextChangedListener(new FieldTypingWatcher(this, 8));
		amountEdit.setOnEditorActionListener(new EditorActionListener2(this, 4));

		calcToggleButton.setOnClickListener(new EditOperationClickListener2(this, 21));

		dateFormat = DisplayHelper.getDateFormat(this);
		timeFormat = DisplayHelper.getTimeFormat();

		dateButton = (Button) findViewById(R.id.editOp_dateButton);
		dateButton.setOnClickListener(new EditOperationClickListener2(this, 22));
		
		timeButton = (Button) findViewById(R.id.editOp_timeButton);
		timeButton.setOnClickListener(new EditOperationClickListener2(this, 23));
		
		backButton.setOnClickListener(new EditOperationClickListener2(this, 24));
		
		// Empty adapter until populateWalletSpinner installs the real wallet names.
		final ArrayList placeholderWallets = new ArrayList();

		final ArrayAdapter walletAdapter = new ArrayAdapter(this, R.layout.spinner_row, placeholderWallets);
		walletAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
		walletSpinner.setAdapter(walletAdapter);
		walletSpinner.setBackgroundResource(R.drawable.spinner_background);
		walletSpinner.setOnTouchListener(new OperationTouchListener(this, 0));

		groupSelector = new ItemView(this);
		groupSelector.setLabelResource(R.string.choose_group);
		groupSelector.setOnClickListener(new EditOperationClickListener2(this, 0));
		groupHolder.addView(groupSelector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		purseSelector = new ItemView(this);
		purseSelector.setLabelResource(R.string.choose_purse);
		purseSelector.setOnClickListener(new EditOperationClickListener(this, 1));
		purseHolder.addView(purseSelector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		groupButton.setOnClickListener(new EditOperationClickListener2(this, 1));

		confirmButton = (Button) findViewById(R.id.editOp_confirmButton);
		confirmButton.setAllCaps(false);
		confirmButton.setOnClickListener(new EditOperationClickListener2(this, 2));

		// One touch listener instance is shared by all ten digit keys.
		final OperationTouchListener doubleTapHandler = new OperationTouchListener(this, 1);
		
		// Click codes run from 3 to 10 and then 12 and 13, since 11 is already given to
		// bottomNavigation above; long-click codes run from 0 to 9.
		digitOne.setOnClickListener(new EditOperationClickListener2(this, 3));
		digitOne.setOnLongClickListener(new OperationLongClickListener(this, 0));
		digitOne.setOnTouchListener(doubleTapHandler);

		digitTwo.setOnClickListener(new EditOperationClickListener2(this, 4));
		digitTwo.setOnLongClickListener(new OperationLongClickListener(this, 1));
		digitTwo.setOnTouchListener(doubleTapHandler);

		digitThree.setOnClickListener(new EditOperationClickListener2(this, 5));
		digitThree.setOnLongClickListener(new OperationLongClickListener(this, 2));
		digitThree.setOnTouchListener(doubleTapHandler);

		digitFour.setOnClickListener(new EditOperationClickListener2(this, 6));
		digitFour.setOnLongClickListener(new OperationLongClickListener(this, 3));
		digitFour.setOnTouchListener(doubleTapHandler);

		digitFive.setOnClickListener(new EditOperationClickListener2(this, 7));
		digitFive.setOnLongClickListener(new OperationLongClickListener(this, 4));
		digitFive.setOnTouchListener(doubleTapHandler);

		digitSix.setOnClickListener(new EditOperationClickListener2(this, 8));
		digitSix.setOnLongClickListener(new OperationLongClickListener(this, 5));
		digitSix.setOnTouchListener(doubleTapHandler);

		digitSeven.setOnClickListener(new EditOperationClickListener2(this, 9));
		digitSeven.setOnLongClickListener(new OperationLongClickListener(this, 6));
		digitSeven.setOnTouchListener(doubleTapHandler);

		digitEight.setOnClickListener(new EditOperationClickListener2(this, 10));
		digitEight.setOnLongClickListener(new OperationLongClickListener(this, 7));
		digitEight.setOnTouchListener(doubleTapHandler);

		digitNine.setOnClickListener(new EditOperationClickListener2(this, 12));
		digitNine.setOnLongClickListener(new OperationLongClickListener(this, 8));
		digitNine.setOnTouchListener(doubleTapHandler);

		digitZero.setOnClickListener(new EditOperationClickListener2(this, 13));
		digitZero.setOnLongClickListener(new OperationLongClickListener(this, 9));
		digitZero.setOnTouchListener(doubleTapHandler);

		nameEdit.setOnClickListener(new EditOperationClickListener2(this, 14));
		nameEdit.setOnTouchListener(new OperationTouchListener(this, 2));

		// These five buttons are created in code and are not added to any layout here; they are
		// handed to keyboard.init below.
		final Button key11 = new Button(this);
		key11.setOnClickListener(new EditOperationClickListener2(this, 15));

		final Button key12 = new Button(this);
		key12.setOnClickListener(new EditOperationClickListener2(this, 16));

		final Button key13 = new Button(this);
		key13.setOnClickListener(new EditOperationClickListener2(this, 17));

		final Button key14 = new Button(this);
		key14.setOnClickListener(new EditOperationClickListener2(this, 18));

		final Button key15 = new Button(this);
		key15.setOnClickListener(new EditOperationClickListener2(this, 19));

		// This local variable shadows the keyboard field, which is why the lines below use
		// this.keyboard.
		final KeyboardViewW keyboard = (KeyboardViewW) findViewById(R.id.editOp_keyboard);
		final LinearLayout row_1 = (LinearLayout) findViewById(R.id.editOp_row_1);
		final LinearLayout row_2 = (LinearLayout) findViewById(R.id.editOp_row_2);
		final EditText secretField = (EditText) findViewById(R.id.editOp_secretField);

		this.keyboard = new CalculatorKeyboard();
		// Holds the restored amount after a restart and null on a fresh start, where the record's
		// amount is written below.
		this.keyboard.value = (existingAmount != null) ? WalletConstants.amountFormat.format(existingAmount) : null;
		this.keyboard.startAsPlus = cashPayment;

		// Must run before setCashPayment, which calls keyboard.refresh().
		this.keyboard.init(this, pixelMargin, keyboard, row_1, row_2, secretField, costLabel, amountEdit, cashToggleButton, key11, key12, key13, key14, key15, true);
		
		final ArrayList wallets = WalletHelper.getAllWallets(this);

		// Only a restored purse can be set at this point; populateWalletSpinner replaces this list
		// anyway.
		if(selectedPurse != null && selectedPurse.id > 0) accountList = AppHelper.filterByPeriod(selectedPurse.id, wallets);
		else accountList = AppHelper.copyItems(wallets);

		if(!restoredInstance)
		{
			// The record keeps one signed value: 0 or more selects plus, less than 0 selects minus
			// and shows the magnitude. For example, -12.5 gives minus and the formatted value of
			// 12.5; a null cash counts as 0, which gives plus.
			double resolvedAmount = (editedRecord.cash != null) ? editedRecord.cash.doubleValue() : 0.0;

			if(resolvedAmount >= 0)
			{
				setCashPayment(true);
			}
			else
			{
				setCashPayment(false);
				resolvedAmount *= -1;
			}
			
			final String formattedAmount = WalletConstants.amountFormat.format(resolvedAmount);
			costLabel.setText(formattedAmount);
			amountEdit.setText(formattedAmount);
			this.keyboard.value = formattedAmount;

			nameEdit.setText(editedRecord.title);

			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(editedRecord.dof);
			
			if(editedRecord.groupId != null)
			{
				Category storedGroup = ItemUtils.getNodeById(editedRecord.groupId, WalletConstants.categoriesById);
				if(storedGroup != null)
				{
					selectedGroup = storedGroup.clone();
					groupSelector.setLabel(selectedGroup.name);
				}
			}

			selectedPurse = DispatchWrapper.getById(editedRecord.purseId, WalletConstants.pursesById);
			selectedPurse = selectedPurse != null ? selectedPurse.clone() : null;
			
			// A missing wallet id becomes -1, which takes the search for the first negative id.
			// selectedIndex is still null on a fresh start, so the target-id search runs.
			populateWalletSpinner((editedRecord.currencyWalletId != null) ? editedRecord.currencyWalletId.intValue() : -1, selectedIndex, wallets);
		}
		else
		{
			setCashPayment(cashPayment);
			// After a restart, the saved position is passed as preferredIndex and no wallet id is
			// searched.
			populateWalletSpinner(null, selectedIndex, wallets);
		}

		final SharedPreferences sharedPreferences = getSharedPreferences("MY_WALLET_SETTINGS", MODE_PRIVATE);
		// When true, the formatted label driven by the calculator keys is shown; when false, the
		// plain text field is shown.
		final boolean showCalculator = sharedPreferences.getBoolean("SETT_CALCULATOR_SHOW", false);
		
		amountEdit.setVisibility(showCalculator ? View.GONE : View.VISIBLE);
		costLabel.setVisibility(showCalculator ? View.VISIBLE : View.GONE);
		calcToggleButton.setBackgroundResource(showCalculator ? R.drawable.calc_toggle_on : R.drawable.calc_toggle_off);

		DisplayHelper.applyTextSize(titleLabel, 18);
		DisplayHelper.applyTextSize(walletSpinner, 18);
		DisplayHelper.applyTextSize(costLabel, 22);
		DisplayHelper.applyTextSize(amountEdit, 22);
		DisplayHelper.applyTextSize(nameEdit, 18);
		DisplayHelper.applyTextSize(dateButton, 20);
		DisplayHelper.applyTextSize(timeButton, 20);
		DisplayHelper.applyTextSize(confirmButton, 18);
		
		// The digit rows and the amount row stay left-to-right even under a right-to-left locale.
		firstRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		secondRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		thirdRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		fourthRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		amountRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		
		AppHelper.setTextColorFor(this, titleLabel);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void onResume()
	{
		super.onResume();
		
		// When DisplayHelper restarts the app, the rest of the refresh is skipped.
		if(DisplayHelper.restartIfExpired(this)) return;
		
		WalletConstants.pausedAt = null;
		
		String displayAmount = null;
		// The keyboard's value wins and is copied to both amount views; otherwise the label's text
		// becomes the keyboard value.
		if(keyboard.value != null)
		{
			displayAmount = keyboard.value;
			costLabel.setText(displayAmount);
			amountEdit.setText(displayAmount);
		}
		else if(costLabel.getText() != null)
		{
			displayAmount = costLabel.getText().toString();
		}
		
		keyboard.value = displayAmount;
		if(keyboard.startAsPlus != null) setCashPayment(keyboard.startAsPlus);

		final ArrayList wallets = WalletHelper.getAllWallets(this);
		DisplayHelper.applyLocale(this);
		
		// Drops a purse or group whose id is no longer in the stored maps, so the selectors fall
		// back to their defaults.
		if(selectedPurse != null)
		{
			final Purse storedPurse = DispatchWrapper.getById(selectedPurse.id, WalletConstants.pursesById);
			if(storedPurse == null) selectedPurse = null ;
		}
		if(selectedGroup != null)
		{
			final Category storedGroup = ItemUtils.getNodeById(selectedGroup.id, WalletConstants.categoriesById);
			if(storedGroup == null) selectedGroup = null;
		}
		
		confirmButton.setText(DisplayHelper.getStringResource(this, Integer.valueOf(R.string.button_delete)));
		
		updateCashStyle();
		
		// Selectors are reset first, so a cleared selection shows only the default label and no
		// icon.
		purseSelector.setIconResource(0);
		purseSelector.setLabelResource(R.string.choose_purse);
		
		if(this.selectedPurse != null)
		{
			purseSelector.setLabel(this.selectedPurse.name);
			
			Integer iconId = this.selectedPurse.iconId;
			// Icon ids of 0 or less are looked up as 0.
			iconId = (this.selectedPurse.iconId <= 0) ? Integer.valueOf(0) : iconId;

			final WalletIconType iconEntry = purseBuilder.fromId(iconId);
			purseBuilder.loadIntoHolder(this, iconEntry, purseSelector);
		}
		
		groupSelector.setIconResource(0);
		groupSelector.setLabelResource(R.string.choose_group);
		
		// Category ids of 0 or less keep the default selector with no title.
		if(this.selectedGroup != null && this.selectedGroup.id > 0)
		{
			groupSelector.setLabel(this.selectedGroup.name);

			final ShopItem shopItem = IconHelper.getIcon(this.selectedGroup.iconId);
			groupBuilder.applyIcon(this, shopItem, null, null, null, null, groupSelector, 0, false, null);
		}
		
		populateGroupButtons();
		// The purse row is rebuilt on every resume from the non-deleted purses, sorted by
		// GroupComparator.
		purseContainer.removeAllViews();
		
		final LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(WalletConstants.iconSize.intValue(), WalletConstants.iconSize.intValue());
		DisplayHelper.setMargins(buttonLayout, 0, 0, WalletConstants.itemMargin, 0);
		
		final ArrayList visiblePurses = DispatchWrapper.withoutDeleted(WalletConstants.purses);
		Collections.sort(visiblePurses, new GroupComparator(11, this));

		for(Object purseObj : visiblePurses)
		{
			final Purse purseRecord = (Purse) purseObj;

			final WalletIconType iconEntry = purseBuilder.fromId(purseRecord.iconId);
			// Purses whose icon id gives no entry get no button.
			if(iconEntry == null) continue;

			final PurseIconView gridButton = new PurseIconView(this, purseRecord.id);
			purseBuilder.loadIntoCard(this, iconEntry, gridButton);

			gridButton.setOnClickListener(new ClickHandler2(12, this, purseRecord));
			purseContainer.addView(gridButton, buttonLayout);
		}
		
		updateDateLabels();
		// The current position is passed as preferredIndex, so a resume keeps the wallet the user
		// last chose.
		populateWalletSpinner(null, selectedIndex, wallets);

		// Runs after both icon rows are rebuilt, because the *States methods walk the container
		// children.
		updatePurseStatus();
		updatePurseStates();
		updateGroupStatus();
		updateGroupStates();
		refreshGroupHighlight();
		hasInvalidItems();

		clearFocusAll();
		startPolling();

		// Posted to nameEdit's queue, so it runs on the UI thread after the current pass.
		nameEdit.post(new UiTaskRunnable(16, this));
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		if(dialog != null) dialog.dismiss();

		// The amount is saved only when the label's text parses; it is stored without sign, and
		// the sign goes separately under "cash".
		if(costLabel.getText() != null && costLabel.getText().length() > 0)
		{
			final Double parsedCost = DisplayHelper.parseDoubleOrNull(costLabel.getText().toString().trim());
			if(parsedCost != null) outState.putDouble("cost_name", parsedCost.doubleValue());
		}

		outState.putBoolean("cash", isCashPayment());
		
		if(calendar != null) outState.putLong("dof", calendar.getTimeInMillis());
		if(selectedGroup != null && selectedGroup.id > 0) outState.putInt("group_id", selectedGroup.id);
		if(selectedPurse != null && selectedPurse.id > 0) outState.putInt("purse_id", selectedPurse.id);
		// The spinner position is saved, not a wallet id; onCreate reads it back under the same
		// key.
		if(selectedIndex != null) outState.putInt("currency_wallet_id", selectedIndex.intValue());
		
		super.onSaveInstanceState(outState);
	}
	
	public final void clearFocusAll()
	{
		costLabel.clearFocus();
		nameEdit.clearFocus();
		amountEdit.clearFocus();
	}
	
	public final void hideKeyboard()
	{
		final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the system input method only; the calculator keyboard is closed with
		// keyboard.hide().
		if(imm != null) imm.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
	}

	public final boolean isCashPayment()
	{
		// An Integer 1 tag means plus; a null tag or any other value means minus.
		return cashToggleButton.getTag() != null && cashToggleButton.getTag().equals(Integer.valueOf(1));
	}

	public final void updateCashStyle()
	{
		boolean cashPayment = isCashPayment();
		
		cashToggleButton.setCompoundDrawablesWithIntrinsicBounds(0, cashPayment ? R.drawable.ic_sign_plus : R.drawable.ic_sign_minus, 0, 0);
		costLabel.setTextColor(cashPayment ? WalletConstants.positiveColor : WalletConstants.negativeColor);
		amountEdit.setTextColor(cashPayment ? WalletConstants.positiveColor : WalletConstants.negativeColor);
	}

	public final void setCashPayment(boolean cashPayment)
	{
		// The sign is kept in the button tag, and the keyboard is refreshed so it picks up the
		// change.
		cashToggleButton.setTag(Integer.valueOf(cashPayment ? 1 : 0));
		keyboard.refresh();
	}

	public final void startPolling()
	{
		// Polls only with login data and only while no timer exists; the first run comes after 5
		// s, then every 5 s until stopPolling.
		if(pollTimer != null) return;
		if(!DisplayHelper.hasLoginData()) return;
		
		pollTimer = new Timer();
		
		pendingGroupRefresh = true;
		pendingItemRefresh = true;
		pendingPurseRefresh = true;
		
		final MessageDispatcher task = new MessageDispatcher(18, this);
		pollTimer.schedule(new DelayedMessageTask(this, task, 1), 5000, 5000);
	}
	
	public final void stopPolling()
	{
		if(pollTimer != null)
		{
			pollTimer.cancel();
			pollTimer = null;
		}
	}
	
	public final void updateDateLabels()
	{
		// Falls back to the current time when no date was set or restored.
		calendar = (calendar == null) ? Calendar.getInstance() : calendar;

		final String dateLabel = dateFormat.format(calendar.getTime());
		dateButton.setText(dateLabel);

		final String timeLabel = timeFormat.format(calendar.getTime());
		timeButton.setText(timeLabel);
	}

	@Override
	public final Dialog onCreateDialog(final int key)
	{
		// Key 1 builds the date picker and key 2 the time picker; any other key returns null.
		calendar = (calendar == null) ? Calendar.getInstance() : calendar;

		switch(key)
		{
			case 1 :

				DatePickerDialog datePicker = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				datePicker.getDatePicker().setCalendarViewShown(true);
				// Spinner mode is used on wide screens; the calendar view is always requested.
				datePicker.getDatePicker().setSpinnersShown(DisplayHelper.isWideScreen(this));

				return datePicker;
				
			case 2 :

				// A null use24Hour is treated as 24-hour mode for the picker style. The hour is
				// always passed as hour of day.
				TimePickerDialog timePicker = new TimePickerDialog(this, timeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), (WalletConstants.use24HourTime == null || WalletConstants.use24HourTime));
				return timePicker;

			default :
				
				return null;
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Result code 1934 routes the returned "id" to the purse and any other code to the group.
		// A missing extra keeps the current selection, and onResume runs afterwards and draws the
		// change.
		if(data == null) return;

		if(resultCode == 1934)
		{
			if(data.hasExtra("id")) selectedPurse = DispatchWrapper.getById(data.getIntExtra("id", 0), WalletConstants.pursesById);
		}
		else
		{
			if(data.hasExtra("id")) selectedGroup = ItemUtils.getNodeById(data.getIntExtra("id", 0), WalletConstants.categoriesById);
		}
	}
	
	@Override
	public final void onPrepareDialog(int key, Dialog createdDialog)
	{
		// Dialogs made by onCreateDialog are reused, so each showing is reset here to the current
		// calendar value.
		calendar = (calendar == null) ? Calendar.getInstance() : calendar;

		switch(key)
		{
			case 1 : {

				final DatePickerDialog datePicker = (DatePickerDialog) createdDialog;
				datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

				break;
			}
			
			case 2 : {
				
				final TimePickerDialog timePicker = (TimePickerDialog) createdDialog;
				timePicker.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

				break;
			}
		}
	}

	/**
	 * Moves the calendar by direction steps of one field. Units 0 to 2 follow dateShiftMode: below
	 * 3 day, month, year; 3 to 5 year, month, day; 6 and above month, day, year. For example, mode
	 * 4, unit 0 and direction -1 subtract one year.
	 */
	public static void shiftDate(ActivityEditOperation operation, Integer unit, Integer direction)
	{
		if(unit == null || direction == null) return;

		// A null mode is stored back globally as 0.
		WalletConstants.dateShiftMode = (WalletConstants.dateShiftMode != null) ? WalletConstants.dateShiftMode : 0;
		
		// units 0..2 follow the date field order chosen by dateShiftMode, 3 and 4 are hour and minute
		if(unit < 3)
		{
			if(WalletConstants.dateShiftMode < 3)
			{
				if(unit.equals(0)) operation.calendar.add(Calendar.DAY_OF_MONTH, direction);
				if(unit.equals(1)) operation.calendar.add(Calendar.MONTH, direction);
				if(unit.equals(2)) operation.calendar.add(Calendar.YEAR, direction);
			}
			else if(WalletConstants.dateShiftMode < 6)
			{
				if(unit.equals(0)) operation.calendar.add(Calendar.YEAR, direction);
				if(unit.equals(1)) operation.calendar.add(Calendar.MONTH, direction);
				if(unit.equals(2)) operation.calendar.add(Calendar.DAY_OF_MONTH, direction);
			}
			else
			{
				if(unit.equals(0)) operation.calendar.add(Calendar.MONTH, direction);
				if(unit.equals(1)) operation.calendar.add(Calendar.DAY_OF_MONTH, direction);
				if(unit.equals(2)) operation.calendar.add(Calendar.YEAR, direction);
			}
		}
		else
		{
			// Calendar.add on HOUR shifts by whole hours and carries into the date like
			// HOUR_OF_DAY.
			if(unit.equals(3)) operation.calendar.add(Calendar.HOUR, direction);
			if(unit.equals(4)) operation.calendar.add(Calendar.MINUTE, direction);
		}
		
		// Both keyboards are closed and the labels redrawn, even for a unit above 4 that changed
		// nothing.
		operation.hideKeyboard();
		operation.keyboard.hide();
		
		operation.updateDateLabels();
	}

	/**
	 * Starts a repeating 150 ms timer whose UiTaskHandler carries unit and direction; the first
	 * run comes after 150 ms. The previous timer is cancelled first, so only one runs at a time.
	 */
	public static void scheduleRefresh(final ActivityEditOperation operation, final Integer unit, final Integer direction)
	{
		operation.keyboard.hide();
		
		final UiTaskHandler task = new UiTaskHandler(operation, unit, direction, 5);
		
		if(operation.scheduleTimer != null) operation.scheduleTimer.cancel();
		
		operation.scheduleTimer = new Timer();
		operation.scheduleTimer.schedule(new DelayedMessageTask(operation, task, 1), 150, 150);
	}
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			hideKeyboard();
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back closes the calculator first; a second Back goes through the on-screen back
			// button's handler. Both cases consume the key.
			if(keyboard.isShowing())
			{
				keyboard.hide();
				return true;
			}
			
			backButton.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		
		// Toggles the pause stamp: onResume clears it, so a normal pause records the current time,
		// while a stamp already present is cleared instead.
		WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : Long.valueOf(System.currentTimeMillis());
		
		if(dialog != null) dialog.dismiss();
		// Polling stops while paused; onResume starts it again.
		stopPolling();
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onStop()
	{
		super.onStop();
		
		if(dialog != null) dialog.dismiss();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		
		if(dialog != null) dialog.dismiss();
		// Both timers are cancelled and cleared, so no scheduled task outlives the activity.
		stopPolling();
		if(scheduleTimer != null)
		{
			scheduleTimer.cancel();
			scheduleTimer = null;
		}
	}
	
}
