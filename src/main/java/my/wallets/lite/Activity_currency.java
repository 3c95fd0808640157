/*
 * Shows exchange rates between the wallet's currencies in a dialog-sized window: one currency is
 * picked as the main one in a spinner, and a RateInputView row is built for every other currency
 * group. onCreate reads the starting selection (saved state first, then the CURRENCY_MAIN_ID
 * extra), wires the views and builds currencyById. onResume then loads all wallets and rates and
 * passes them to updateCurrencies, which fills currencies and the spinner and then calls
 * buildRows. Rows are editable or read-only according to the shared WalletConstants.editMode flag,
 * and onPause and onResume share WalletConstants.pausedAt with other screens.
 */
package my.wallets.lite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import my.wallets.lite.view.SpinnerMD;

import unnamed.Account;
import unnamed.ActionClickListener;
import unnamed.AppHelper;
import unnamed.CurrencyInfo;
import unnamed.CurrencyLookup;
import unnamed.CloseClickListener;
import unnamed.CurrencyRate;
import unnamed.DisplayHelper;
import androidx.core.content.ContextCompat;
import unnamed.GroupComparator;
import unnamed.MessageDialog;
import unnamed.RateInputView;
import unnamed.SpinnerItemListener;
import unnamed.StringListAdapter;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;

public class Activity_currency extends ActivityBase {
	public static final int DEFAULT_INDEX = 0;
	public Button closeButton;
	/**
	 * RateInputView rows currently shown, in the order they were added to rowContainer; cleared
	 * and refilled by buildRows.
	 */
	public final ArrayList rowViews = new ArrayList();
	public LinearLayout rowContainer;
	public Account[] currencies; // Available currencies (accounts)
	public Account selectedCurrency; // Currently selected currency (item)
	public SpinnerMD currencySpinner;
	public MessageDialog dialog;
	public Button saveButton;
	/**
	 * Group map built once in onCreate from all wallets; its keys, not the currencies array,
	 * decide which rows buildRows creates.
	 */
	public SparseArray currencyById;

	public final void updateCurrencies(List accounts, List rates) {
		ArrayList list = (ArrayList) accounts;
		// The sorted currencies array is rebuilt only when hasDistinctGroups accepts the list;
		// otherwise currencies keeps its previous value, which is null on first run and leaves the
		// spinner empty.
		if (AppHelper.hasDistinctGroups(list)) {
			// Convert to distinct and sorted list
			SparseArray distinctSourceAccounts = AppHelper
					.buildSparseGroupMap(accounts);
			if (distinctSourceAccounts != null
					&& distinctSourceAccounts.size() > 0) {

				ArrayList distinctAvailableList = new ArrayList();
				for (int i = 0; i < distinctSourceAccounts.size(); i++) {
					Integer groupId = (Integer) distinctSourceAccounts.keyAt(i);
					// Each group key is resolved to an account in the given list; keys with no
					// matching account are dropped from the spinner.
					Account wallet = AppHelper.findItemById(groupId, accounts);
					if (wallet == null) {
						continue;
					}
					wallet = wallet.clone();
					// A group id found in WalletConstants.defaultOrder takes its position from
					// there before the sort below.
					if (WalletConstants.defaultOrder.indexOfKey(groupId) >= 0) {
						wallet.position = WalletConstants.defaultOrder
								.get(groupId);
					}
					distinctAvailableList.add(wallet.clone());
				}
				Collections.sort(distinctAvailableList, new GroupComparator(
						3, this));

				currencies = (Account[]) distinctAvailableList
						.toArray(new Account[distinctAvailableList.size()]);
				// init first currency
				if (selectedCurrency == null && currencies.length > 1) {
					// The first sorted entry is chosen only when there are at least two; with a
					// single currency selectedCurrency stays null and buildRows draws no rows.
					selectedCurrency = currencies[0];
				}
			}
		}

		// Null titles become empty strings so the adapter gets exactly one entry per currency in
		// the same order; selectCurrency depends on that index match.
		String currencyNames[] = new String[(this.currencies != null ? this.currencies.length
				: 0)];
		for (int i = 0; this.currencies != null && i < this.currencies.length; i++) {
			currencyNames[i] = this.currencies[i].title != null ? this.currencies[i].title
					: "";
		}
		// init currency spinner
		StringListAdapter adapter = new StringListAdapter(this,
				R.layout.list_item_default, currencyNames);
		adapter.displayMode = 1;
		adapter.notifyDataSetChanged();
		currencySpinner.setAdapter(adapter);

		// The spinner position follows selectedCurrency, falling back to index 0 when it is null
		// or not found.
		selectCurrency(selectedCurrency);
		// The spinner is shown only if there are two or more currencies
		if (this.currencies != null && this.currencies.length >= 2) {
			currencySpinner.setVisibility(View.VISIBLE);
		} else {
			currencySpinner.setVisibility(View.GONE);
		}
		// The save button uses the darker background while edit mode is on.
		saveButton
				.setBackgroundResource(WalletConstants.editMode ? R.drawable.no_ads_btn_x1_dark
						: R.drawable.no_ads_btn_x1);

		// Update list of rates for given currency id
		buildRows((ArrayList) accounts, (ArrayList) rates);
	}

	/**
	 * Build rows for specific currency
	 */
	public final void buildRows(ArrayList distinctAllWalletList, ArrayList rates) {
		// Old rows are removed first, so when no main currency is found the container is left
		// empty.
		rowContainer.removeAllViews();
		Account mainCurrency = null;
		if (selectedCurrency != null)
			mainCurrency = AppHelper.findItemById(selectedCurrency.id,
					distinctAllWalletList);
		if (mainCurrency == null) {
			return;// we cannot display rates table, no main currency
		}
		LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		DisplayHelper.setMargins(linparams, 0, WalletConstants.rowSpacing, 0,
				WalletConstants.rowSpacing);
		rowViews.clear();

		// Keys above 0 are looked up in the given list, key -1 becomes a blank placeholder
		// Account, and any other key is skipped; the selected currency's own key never gets a row.
		for (int i = 0; i < currencyById.size(); i++) {
			Integer walletId = (Integer) currencyById.keyAt(i);
			// Skip processing of mainCurrency itself
			if (walletId.equals(selectedCurrency.id)) {
				continue;
			}
			Account otherCurrency = null;
			if ((walletId) > 0) {
				otherCurrency = AppHelper.findItemById(walletId,
						distinctAllWalletList);
			}
			else if (walletId.equals(-1)) {
				otherCurrency = new Account();
				otherCurrency.id = -1;
				otherCurrency.title = "";
			}
			if (otherCurrency == null) {
				continue;
			}
			// Rates run from the row's currency to the main one: with main EUR and row USD, only a
			// rate with keyFrom USD and keyTo EUR, matched ignoring case, is taken, the first
			// match wins, and null means no stored rate.
			CurrencyInfo fromCategory = CurrencyLookup
					.findById(otherCurrency.currencyId);
			CurrencyInfo toCategory = CurrencyLookup.findById(mainCurrency.currencyId);
			CurrencyRate rateForOtherToMain = null;
			if (fromCategory != null && toCategory != null
					&& fromCategory.code != null && toCategory.code != null) {
				List filteredRates = new ArrayList();
				// Filter rates
				for (Object convert : rates) {
					if (convert == null)
						continue;

					CurrencyRate cur = (CurrencyRate) convert;
					if (cur.keyFrom == null || cur.keyTo == null) {
						continue;
					}
					if (cur.keyFrom
							.equalsIgnoreCase(fromCategory.code)
							&& cur.keyTo
									.equalsIgnoreCase(toCategory.code)) {
						filteredRates.add(cur);
					}

				}
				// extract result
				rateForOtherToMain = filteredRates != null
						&& filteredRates.size() > 0 ? (CurrencyRate) filteredRates
						.get(0) : null;
			}
			// The rate may be null

			RateInputView rateInputView = new RateInputView(this,
					otherCurrency, mainCurrency, WalletConstants.editMode,
					rateForOtherToMain);
			// Rows start expanded outside edit mode and collapsed inside it.
			rateInputView.setExpanded(!WalletConstants.editMode);
			rowContainer.addView(rateInputView, linparams);
			rowViews.add(rateInputView);
		}
		// The container is enabled only in edit mode.
		rowContainer.setEnabled(WalletConstants.editMode);
	}

	/**
	 * Maps an account to its spinner index by comparing ids, counting a null id as 0 on either
	 * side; the first match wins, and a null argument, null currencies or no match selects index
	 * 0.
	 */
	public final void selectCurrency(Account wallet) {
		int spinnerSelectionId = 0;
		if (wallet != null && currencies != null) {
			int walletId = wallet.id != null ? wallet.id.intValue() : 0;
			for (int i = 0; i < currencies.length; i++) {
				int tempId = currencies[i].id != null ? currencies[i].id
						.intValue() : 0;
				if (tempId == walletId) {
					spinnerSelectionId = i;
					break;
				}
			}

		}
		currencySpinner.setSelection(spinnerSelectionId);
	}

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rates);
		DisplayHelper.initDefault(this, Boolean.FALSE);
		List accounts = WalletHelper.getAllWallets(this);
		boolean restoredState = false;
		// Saved state wins over the intent: once a Bundle exists the CURRENCY_MAIN_ID extra is
		// ignored, even if the Bundle holds no id.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("id")) {
				int id = savedInstanceState.getInt("id");
				selectedCurrency = AppHelper.findItemById(id, accounts);
			}
			restoredState = true;
		}
		Bundle b = getIntent().getExtras();
		if (b != null && !restoredState) {
			if (b.containsKey("CURRENCY_MAIN_ID")) {
				int id = b.getInt("CURRENCY_MAIN_ID");
				selectedCurrency = AppHelper.findItemById(id, accounts);
			}
		}

		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// The width is capped at five dialog units only on screens wider than that; narrower
		// screens keep WRAP_CONTENT.
		if (WalletConstants.screenWidth.intValue() > WalletConstants.dialogUnit
				.intValue() * 5) {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.copyFrom(getWindow().getAttributes());
			params.width = WalletConstants.dialogUnit.intValue() * 5;
			getWindow().setAttributes(params);
		}
		getWindow().getDecorView().setBackgroundResource(
				R.drawable.window_frame_devider4);

		rowContainer = (LinearLayout) findViewById(R.id.row_container);
		closeButton = (Button) findViewById(R.id.button_close);
		saveButton = (Button) findViewById(R.id.button_save);
		TextView titleView = (TextView) findViewById(R.id.text_currency);


		currencySpinner = (SpinnerMD) findViewById(R.id.spinner_currency);
		// Starts with an empty adapter; the real names arrive when onResume calls
		// updateCurrencies.
		StringListAdapter adapter = new StringListAdapter(this,
				R.layout.list_item_default, new String[0]);
		adapter.displayMode = 1;
		currencySpinner.setAdapter(adapter);
		currencySpinner.setBackgroundResource(R.drawable.ic_menu_drawer);

		currencySpinner
				.setOnItemSelectedListener(new SpinnerItemListener(3, this));

		saveButton.setOnClickListener(new ActionClickListener(4, this));
		closeButton.setOnClickListener(new CloseClickListener(this, 0));

		// Spread accounts list to distinct SparseArray
		currencyById = AppHelper.buildSparseGroupMap(accounts);

		// Apply defaults
		if (selectedCurrency == null && currencyById != null
				&& currencyById.size() > 1) {
			// This fallback runs only with more than one group and more than one account, and
			// takes the unsorted first account, which may differ from currencies[0].
			selectedCurrency = accounts != null && accounts.size() > 1 ? (Account) accounts
					.get(DEFAULT_INDEX) : null;
		}

		DisplayHelper.applyTextSize(titleView, 14);

		// Calculate padding for the titleView
		Bitmap img = DisplayHelper
				.drawableToBitmap(ContextCompat.getDrawable(this,
						R.drawable.ic_menu_drawer_x1));
		int left = WalletConstants.textPadding;
		// The right padding is the drawer icon bitmap width plus iconGap, so a 48 px icon with an
		// 8 px gap gives 56 px.
		int right = img.getWidth()
				+ WalletConstants.iconGap;
		titleView.setPaddingRelative(left, 0, right, 0);
		DisplayHelper.applyTextSize(currencySpinner, 18);

	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Only a non-null id is stored; without it the restored activity ignores the intent extra
		// and uses the default selection.
		if (selectedCurrency != null && selectedCurrency.id != null) {
			outState.putInt("id", selectedCurrency.id);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the close button so both paths use the same close listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (dialog != null)
			dialog.dismiss();
		// Toggle the stored pause time
		if (WalletConstants.pausedAt != null) {
			WalletConstants.pausedAt = null;
		} else {
			WalletConstants.pausedAt = Long.valueOf(System.currentTimeMillis());
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// When restartIfExpired returns true nothing else runs, so no data is reloaded.
		if (DisplayHelper.restartIfExpired(this)) {
			return;
		} else {
			// Clear the stored pause time
			WalletConstants.pausedAt = null;
		}
		// Wallets and rates are reloaded on every resume, so the rows always reflect the latest
		// stored values.
		List accounts = WalletHelper.getAllWallets(this);
		List rates = WalletDbUtils.loadAllRates(this);
		// repopulation of main account list
		updateCurrencies(accounts, rates);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
		// The dialog is dismissed on pause, stop and destroy alike.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
