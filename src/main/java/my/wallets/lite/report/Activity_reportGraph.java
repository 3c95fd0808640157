/*
 * Shows a full-screen chart of per-wallet value series passed in the intent, with a spinner of
 * wallet titles above it. onCreate reads wallet ids, a shared date axis, one value list per id,
 * titles and a date pattern from the extras. If any of these lists is missing, the dates are empty
 * or the counts differ, it clicks the back button and stops. Otherwise it loads all wallets and
 * rates, builds a sorted wallet array from the keys of AppHelper.buildSparseGroupMap, takes the
 * first entry as the reference wallet when there are at least two, and calls buildChart.
 * buildChart converts each other series into the reference wallet's currency, appends an
 * element-wise total series when there are several titles, and swaps in a new ChartView.
 */
package my.wallets.lite.report;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;
import my.wallets.lite.view.SpinnerMD;

import unnamed.Account;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;
import unnamed.ChartView;
import unnamed.ItemUtils;
import unnamed.SortComparator2;
import unnamed.DisplayHelper;
import unnamed.StringListAdapter;
import unnamed.AppHelper;
import unnamed.ItemSelectedListener;
import unnamed.WalletConstants;
import unnamed.NavigationClickListener;
import unnamed.ChartFactory;
import unnamed.CurrencyInfo;
import unnamed.CurrencyLookup;

/**
 * Report chart display
 */
public class Activity_reportGraph extends ActivityBase
{
	// =================================================================================
	// C O N S T A N T S
	// =================================================================================
	public static final int    			NONE					= 0;
	/** Read by the wallet order (SortComparator2 case 14). */
	public static int					typeAccountList			= 0;

	// =================================================================================
	// M E M B E R S
	// =================================================================================
	
	public LinearLayout     			chartContainer			= null;
	public SpinnerMD        			walletSpinner			= null;
	/**
	 * One id per series, parallel to cashLists, and onCreate requires equal sizes; a series with a
	 * null or negative id is never converted.
	 */
	public ArrayList<Integer> 			walletIds				= null;
	/**
	 * The shared date axis; buildChart passes each series its own cloneDates copy.
	 */
	public ArrayList<Date> 				dateList				= null;	
	public ArrayList<List<Double>>  	cashLists				= null;
	public String           			dateFormatPattern		= null;
	public String           			title					= null;
	/**
	 * One title per series; when there is more than one title, buildChart adds a title for the
	 * total series.
	 */
	public String           			seriesTitles[]			= null;
	
	/**
	 * Restored from "cur_wal_num" and lowered by one on every onResume; the series at this index
	 * is never converted. The starting value -1 matches no series, and after a fresh first resume
	 * the value is -2.
	 */
	public int      					currentWalletIndex		= -1;
	/**
	 * Reference wallet for currency conversion; while it is null, every series is charted as
	 * passed.
	 */
	public Account   					selectedWallet			= null;
	
	/**
	 * Sorted wallets that back the spinner; this stays null when allWallets has no distinct
	 * groups.
	 */
	public Account 						wallets[]				= null;	
	
	public ChartFactory 				chartHelper				= null;
	/**
	 * The chart currently shown, which is removed before a replacement is added.
	 */
	public ChartView        			chartView				= null;
		
	// =================================================================================
	// Helper Functions
	// =================================================================================
	
	/**
	 * Adjust series values to e.g. used base currency 
	 */
	public final void buildChart(
		List<Integer>				walletIds,
		List<List<Double>>			cashLists, 
		List<Date>					dateList, 
		ArrayList<Account>			wallets, 
		ArrayList					rates)
	{		
		// Two parallel lists are built in walletIds order: one value list and one date list per
		// series.
		List<List<Double>> 		balancesConverted 	= new ArrayList<List<Double>>();
		List<List<Date>> 		dates 				= new ArrayList<List<Date>>();
		
		for (int idx = 0; idx < walletIds.size(); idx++)
		{
			Integer walletId	= walletIds.get(idx);
			
			// Each series gets the result of its own cloneDates call rather than the shared
			// dateList.
			List<Date> cdates	 = DisplayHelper.cloneDates(dateList);
			dates.add(cdates);

			List<Double> balances = null;
			
			// A series stays as passed when it is at currentWalletIndex, when there is no
			// reference wallet, or when its id is null or negative; the null test comes before
			// walletId < 0, so null is never unboxed.
			if ((idx == currentWalletIndex) || (selectedWallet == null) || (walletId == null) || (walletId < 0)) {
				balances = cashLists.get(idx);

			} else {
				
				List<Double> cashList = cashLists.get(idx);
				Account wallet = AppHelper.findItemById(walletId, wallets);
				
				// Wallets that are not found or have no currency keep their raw values.
				if ((wallet != null) && (wallet.currencyId != null)) {
					
					CurrencyInfo walletCategoryRecord = CurrencyLookup.findById(wallet.currencyId);
					CurrencyInfo selectedWalletCategoryRecord = CurrencyLookup.findById(selectedWallet.currencyId);
					balances = new ArrayList<Double>();
					
					// ---------------------------------------------------------------------------------
					// Show converted chart based on the current balance
					// ---------------------------------------------------------------------------------
					
					for (Double amount : cashList)
					{
						// convertAmount gets the reference wallet's record first and this wallet's
						// record second; a null result falls back to the unconverted amount.
						Double convertedAmount = ItemUtils.convertAmount(selectedWalletCategoryRecord, walletCategoryRecord, amount, rates);
						
						balances.add(convertedAmount != null ? convertedAmount : amount);
					}
				} else {
					balances = cashLists.get(idx);
				}
			}
			
			balancesConverted.add(balances);
		}
		
		// ---------------------------------------
		// Add summary to chart
		// ---------------------------------------
		
		String [] curTitles = seriesTitles;
		
		// The total is added only for two or more titles; otherwise the series and titles go to
		// the chart unchanged.
		if (seriesTitles.length > 1) {
			
			List<Double> summaryValues = new ArrayList<Double>();
			
			for (List<Double> values : balancesConverted)
			{
				List<Double> sums = new ArrayList<Double>();
				
				// Element-wise total, where earlier series missing an index count as 0. Series
				// [1,2] then [3,4,5] give [4,6,5], while [3,4,5] then [1,2] give [4,6], because
				// each pass keeps only the current series' length.
				for (int idx = 0; idx < values.size(); idx++)
				{
					Double summSoFar = idx < summaryValues.size() ? summaryValues.get(idx) : 0;
					
					sums.add(values.get(idx) + summSoFar);
				}
				
				summaryValues = sums;
			}
			
			balancesConverted.add(summaryValues);			
			dates.add(DisplayHelper.cloneDates(dateList));
			
			// The new last title is txt_83 and the earlier slots copy seriesTitles; the title
			// count follows seriesTitles, not the number of series.
			curTitles = new String[seriesTitles.length + 1];
			
			for (int idx = 0; idx < curTitles.length; idx++)
			{
				curTitles[idx] = 	(idx + 1) == curTitles.length
									? 
									    getResources().getString(R.string.txt_83) 
									: 
									    seriesTitles[idx];
			}
		}
		
		// The previous chart is detached first, so repeated calls don't stack charts in the
		// container.
		if ((chartView != null) && (chartView.getParent() != null))
		{
			chartContainer.removeView(chartView);
		}
		
		// createChart may return null, and the container is then left without a chart.
		chartView = chartHelper.createChart(this, "", curTitles, dates, balancesConverted, dateFormatPattern);
		if (chartView != null)
		{
			// -1 is LayoutParams.MATCH_PARENT for both width and height.
			chartContainer.addView(chartView, -1, -1);	
		}
	}
	
	/**
	 * Select given wallet in wallet list 
	 */
	public final void selectWalletInSpinner(Account wallet)
	{
		// A null wallet, or one not found in wallets, selects position 0. Ids are compared with
		// null read as 0, so a wallet with a null id matches the first entry whose id is null or
		// 0.
		int idx = 0;
		
		if (wallet != null)
		{
			int walletId = wallet.id != null ? wallet.id : 0;
			
			for (idx = 0; idx < wallets.length; idx++)
			{
				int rId = wallets[idx].id != null ? wallets[idx].id : 0;
				
				if (rId == walletId)
				{
					break;
				}
			}
			
			// The loop ran past the end without a match.
			if (idx == wallets.length)
			{
				idx = 0;
			}
		}
		
		walletSpinner.setSelection(idx);
	}
	
	// =================================================================================
	// A C T I V I T Y   I N T E R F A C E
	// =================================================================================
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{				
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_graph);

		DisplayHelper.initDefault(this, false);
		
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey("cur_wal_num"))
			{
				// Restores the index written by onSaveInstanceState before any resume lowers it
				// again.
				currentWalletIndex = savedInstanceState.getInt("cur_wal_num");
			}
		}		
		
		walletSpinner						= (SpinnerMD)findViewById(R.id.report_graph_wallet_spinner);
		Button backButton					= (Button)findViewById(R.id.report_graph_back);
		TextView title						= (TextView)findViewById(R.id.report_graph_title);
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		DisplayHelper.applyDialogWindow(
			getWindow(),
			0,
			WalletConstants.marginUnit*8, 
			null,
			null,
			0);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null)
		{
			// An exception while reading is logged; fields read before it keep their values and
			// the rest stay null, which the checks below turn into an exit.
			try
			{
				if (extras.containsKey("list_cur_wal_id"))
				{
					walletIds = extras.getIntegerArrayList("list_cur_wal_id");
				}
				
				if (extras.containsKey("date_format"))
				{
					dateFormatPattern = extras.getString("date_format");
				}

				if (extras.containsKey("head"))
				{
					this.title = extras.getString("head");
				}

				if (extras.containsKey("titles"))
				{
					this.seriesTitles = extras.getStringArray("titles");
				}

				if (extras.containsKey("list_date"))
				{
					dateList = (ArrayList<Date>)extras.get("list_date");
				}

				if (extras.containsKey("list_list_cash"))
				{
					cashLists = (ArrayList<List<Double>>)extras.get("list_list_cash");
				}
			}
			catch(Exception e)
			{			
				e.printStackTrace();
			}
		}	
		
		// ---------------------------
		// Back button only
		// ---------------------------
		
		backButton.setOnClickListener(new NavigationClickListener(4, this));
				
		// Missing ids, dates or values, or an empty date list, leave through the back button's
		// listener, and the rest of setup is skipped.
		if ((walletIds == null) ||
		    (dateList == null) || (cashLists == null) ||
		    (dateList.size() == 0))
		{
			backButton.performClick();
			return;
		}
		
		// Each id needs exactly one value list; for example, three ids with two lists exit here.
		if (walletIds.size() != cashLists.size())
		{
			backButton.performClick();
			return;
		}
		
		
		// ---------------------------------------------------------------------------------
		// Initialize wallet list 
		// ---------------------------------------------------------------------------------
		
		StringListAdapter whv = new StringListAdapter(this, R.layout.spinner_wallet_header, new String[0]);
		// An empty adapter is set first and later replaced by one that holds the wallet titles.
		whv.displayMode = 2;
			
		walletSpinner.setAdapter(whv);					
		walletSpinner.setBackgroundResource(R.drawable.bgr_spinner_green);
		
		walletSpinner.setOnItemSelectedListener(new ItemSelectedListener(9, this));
		
		// ---------------------------------------------------------------------------------
		// Defaults for missing extras
		// ---------------------------------------------------------------------------------
		
		if(dateFormatPattern == null)
			dateFormatPattern = "MM.yyyy";
		// Defaults keep buildChart and the title view off null values when extras are absent.
		if(this.title == null)
			this.title = "";
		if(seriesTitles == null)
			seriesTitles = new String[]{};
		
		ArrayList<Account> allWallets = WalletHelper.getAllWallets(this);
		ArrayList rates = WalletDbUtils.loadAllRates(this);
		
		// -----------------------------------
		// Adjust to valuation
		// -----------------------------------

		chartHelper	= new ChartFactory(1);		
		
		chartContainer		= (LinearLayout)findViewById(R.id.report_graph_chart_container);		

		if (AppHelper.hasDistinctGroups(allWallets))
		{
			SparseArray<Account> wDist = AppHelper.buildSparseGroupMap(allWallets);
			
			if ((wDist != null) && (wDist.size() > 0))
			{
				List<Account> groups = new ArrayList<Account>();
				
				for (int keyIdx = 0; keyIdx < wDist.size(); keyIdx++)
				{
					// Keys of the group map are used as wallet ids and resolved against
					// allWallets.
					int walletId = wDist.keyAt(keyIdx); 
				
					Account wallet = AppHelper.findItemById(walletId, allWallets);
					
					if (wallet != null)
					{
						// Cloned so that overwriting the position with the stored order leaves the
						// entry in allWallets unchanged.
						Account wallet2 = wallet.clone();
					
						// The stored order overrides position only for ids present in
						// defaultOrder.
						if (WalletConstants.defaultOrder.indexOfKey(walletId) >= 0)
						{
							wallet2.position = WalletConstants.defaultOrder.get(walletId);
						}
						
					    // A further clone is added, so the list holds an object separate from
					    // wallet2.
					    groups.add(wallet2.clone());
					}
				}
				
				Collections.sort(groups, new SortComparator2(14));
				wallets = groups.toArray(new Account[groups.size()]);

				// The first sorted wallet becomes the reference only when there are at least two;
				// with one, selectedWallet stays null and no series is converted.
				if (selectedWallet == null)
				{
					if (wallets.length > 1)
					{
						selectedWallet = wallets[0];
					}
				}
			}
		}
		
		// There is one slot more than there are wallets, and the loop below leaves the last slot
		// null; with no wallets, the array is a single null entry. For example, three wallets give
		// four titles.
		String walletTitles[] = new String[wallets != null ? wallets.length  + 1 : 0 + 1];
		
		if (wallets != null)
		{
			for (int idx = 0; idx < wallets.length; idx++)
			{
				String userTitle = wallets[idx].title;
				walletTitles[idx] = userTitle != null ? userTitle : ""; 
			}
		}
		
		StringListAdapter whw = new StringListAdapter(this, R.layout.spinner_wallet_header, walletTitles);
		whw.displayMode = 2;
								
		walletSpinner.setAdapter(whw);					
		
		// selectedWallet is still null unless set above, in which case the spinner shows position
		// 0.
		selectWalletInSpinner(selectedWallet);
		
		// Hide wallet selection when fewer than two valid wallets are charted
		int visibility = View.VISIBLE;

		// For example, ids [5, -1] hide the spinner while [5, 7] keep it; with three or more ids
		// it always stays visible, whatever their values.
		if (walletIds.size() < 2)
		{
			visibility = View.GONE;	
		}
		else if ((walletIds.size() == 2)
				&&
			(
				(
				    (walletIds.get(0) == null) || 
				    (walletIds.get(0) <= 0)
			    ) 
	    		|| 
	    		(
	    		    (walletIds.get(1) == null) || 
	    		    (walletIds.get(1) <= 0)
	    		 )
			)
		)
		{
			visibility = View.GONE;
		}

		// Visibility is changed only to hide the spinner; otherwise the layout's own setting is
		// kept.
		if (visibility != View.VISIBLE)
		{
			walletSpinner.setVisibility(visibility);
		}		
		
		title.setText(this.title);
		
		DisplayHelper.applyTextSize(walletSpinner, 18);		
		DisplayHelper.applyTextSize(title, 18);
							
		// Runs after selectedWallet is chosen, because conversion in buildChart depends on it.
		buildChart(walletIds, cashLists, dateList, allWallets, rates);
				
		AppHelper.setTextColorFor(this, title);
	}
	
	@Override
	public final void onResume() 
	{
		super.onResume();
		
		if (DisplayHelper.restartIfExpired(this))
		{
			return;
		}
		
		WalletConstants.pausedAt = null;
		
		// The decrement happens only after the expiry check, so a resume that restarts the screen
		// leaves the index unchanged.
		currentWalletIndex--;
	}

	@Override
	public final void onPause() 
	{
		super.onPause();
		// When pausedAt is already set, a pause clears it; otherwise the pause stores the current
		// time in milliseconds.
		WalletConstants.pausedAt = 	WalletConstants.pausedAt != null
								? 
										null
								:
									System.currentTimeMillis();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) 
	{
		// Written before the superclass call and read back under the same key in onCreate.
		outState.putInt("cur_wal_num", currentWalletIndex);
		
		super.onSaveInstanceState(outState);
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
	}
}
