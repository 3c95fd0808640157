/*
 * Builds a report of the user's transactions grouped by day, week, month or year, drawn as one
 * clickable row per period with the newest period first, plus a total row when there are at least
 * two periods. On resume or reload, it first fills the wallet spinner, then rebuildPeriods slices
 * all transactions into a TreeMap keyed by each period's start in milliseconds, and finally
 * addTotalItem and addPeriodButtons turn that map into PeriodView rows. The filter settings
 * (grouping, date range, range kind, page size, selected wallet) are kept in static fields, so
 * every instance shares them and they outlive a recreated fragment. onActivityResult writes the
 * date range into those fields, and the next rebuild applies it. Public static wrappers take the
 * fragment as an argument and give outside code access to its private methods and views.
 */
package my.wallets.lite.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;
import java.util.TreeSet;

import my.wallets.lite.R;
import my.wallets.lite.view.ScrollViewMW;

import unnamed.AppHelper;
import unnamed.DelayedAction;
import unnamed.DisplayHelper;
import unnamed.GraphDataTask;
import unnamed.ItemUtils;
import unnamed.ReportFilterClickListener;
import unnamed.SortComparator2;
import unnamed.StringListAdapter;
import unnamed.ViewRefreshTask;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;
import unnamed.Transaction;
import unnamed.Account;
import unnamed.CurrencySelectListener;
import unnamed.PeriodClickListener;
import unnamed.PeriodView;
import unnamed.ProgressHelper;

/**
 * Views are only looked up in onCreateView, so every method that touches them needs that call to
 * have happened first; onResume checks walletSpinner for null for this reason.
 */
public class Activity_reportPeriod_2 extends Fragment
{
	
	
	/**
	 * Host activity captured in onAttach; getHostActivity falls back to getActivity while this is
	 * still null.
	 */
	private Activity activity;
	private FrameLayout headerFrame;
	private Spinner walletSpinner;
	private TextView walletLabel;
	private Spinner periodSpinner;
	private FrameLayout periodFrame;
	private TextView titleView;
	private ScrollViewMW scrollView;
	private LinearLayout rangeLayout;
	private LinearLayout chartLayout;
	private Button actionButton;
	/**
	 * Grouping of rows: 0 day, 1 week, 2 month, 3 year, as the switches in rebuildPeriods and
	 * addPeriodButtons read it; onCreateView sets it to 0 if it is unset.
	 */
	public static Integer periodType;
	/**
	 * Optional report range; it only takes effect when both start and end are non-null, and
	 * onActivityResult sets the start to 00:00:00 and the end to 23:59:59.
	 */
	public static Date startDate;
	public static Date endDate;
	/**
	 * The value 5 means "no range": onActivityResult clears both dates for it, and the summary
	 * shows the all-accounts text instead of the dates.
	 */
	public static Integer periodKind;
	public static Integer sortOrder;
	private Button buttonPrevious;
	private Button buttonNext;
	public Button buttonFilter;
	/**
	 * Period start in milliseconds (Long) mapped to the list of transactions in that period; it is
	 * replaced by a new TreeMap on every rebuild, and graphs need at least two entries.
	 */
	public SortedMap periodMap;
	/**
	 * Group map from AppHelper.buildSparseGroupMap; rebuildPeriods adds the key -1 with an empty
	 * list when ItemUtils.filterExcludingMappings finds matches.
	 */
	public SparseArray walletsById;
	/**
	 * Multiplier on how many screen-heights of rows addPeriodButtons adds per batch; onCreateView
	 * defaults it to 1, and values below 1 are treated as 1.
	 */
	public static Integer pageSize;
	/**
	 * Wallet shown in the spinner; loadWallets picks the first wallet when none is set and clears
	 * this when the wallet list is empty.
	 */
	public static Account selectedWallet;
	private Dialog dialog;
	private LinearLayout loadingLayout;
	private ImageView loadingIcon;
	/**
	 * Progress helper created lazily by startLoader and reused on later calls.
	 */
	private ProgressHelper loader;
	/**
	 * Backs the wallet spinner; index j of this array is spinner item j, and selectWallet relies
	 * on that.
	 */
	private Account [] wallets;
	private DateFormat dateFormat;
	/**
	 * Read and written only through the static getTimer and setTimer.
	 */
	private Timer timer;
	
	private final int kindAll = 0;
	private final int kindIncome = 1;
	private final int kindExpense = 2;
	private final int kindTransfer = 3;
	
	/**
	 * Concatenates every period's list into one list and adds a single total row built from it;
	 * the only caller, rebuildPeriods, calls it only when the map has more than one entry.
	 */
	private PeriodView addTotalItem(LinearLayout whereToAdd, SortedMap map_periods) {
		
        PeriodView periodItem = null;
        Set keySet=map_periods.keySet();
        Iterator i=keySet.iterator();

        List<Transaction> transactionList = new ArrayList<Transaction>();
        
        // bild entire list of transactions
        while (i.hasNext()) {
        
            Long key=(Long)i.next();
            List value=(List)map_periods.get(key);

            if (value != null && value.size() > 0) {
            	
            	transactionList.addAll(value);
            	
            }
            
        }
        
        Resources res = getHostActivity().getResources();
        String period_name = res.getString(
        		R.string.stats_total);
        // Month, year and any other grouping get 21, while day and week rows get the smaller 18.
        Integer periodFontSize = periodType != 0 && periodType != 1 ? 21 : 18;
        String period_details = null;

        periodItem = new PeriodView(
                        getHostActivity(), 
                        period_name,
                        period_details,
                        transactionList,
                        periodFontSize,
                        walletsById,
        				selectedWallet);
        
        periodItem.setBackgroundResource(R.drawable.report_main_selector);
        // The total row covers the whole list, from the oldest period to the range end or now.
        long totalEnd = endDate != null ? endDate.getTime() : System.currentTimeMillis();
        // Without a range, the click covers the earliest period start (firstKey, because Long keys
        // sort ascending) up to the range end or the current time.
        long totalStart = startDate != null ? startDate.getTime() : (Long) map_periods.firstKey();
        periodItem.setOnClickListener(new PeriodClickListener(this, period_name, totalStart, totalEnd));
        
        periodItem.setMinimumHeight(WalletConstants.dp60);

        whereToAdd.addView(periodItem);
        
        return periodItem;
        
}
	
	/**
	 * Only stores the grouping; nothing is rebuilt until a reload runs.
	 */
	public static Integer setPeriodType(Integer type){
		periodType = type;
		return type;
	}

	public static Date getStartDate() {
		return startDate;
	}
	
	public static Timer setTimer(Activity_reportPeriod_2 period_2, Timer timer) {
		period_2.timer = timer;
		return timer;
	}

	/**
	 * A graph compares periods, so with fewer than two the message dialog is shown instead; it is
	 * kept in dialog so that onPause, onStop and onDestroy can dismiss it.
	 */
	private void validatePeriods(int mode) {
		
		Activity activity = getHostActivity();
		if(periodMap != null && periodMap.size() >= 2){
			// wait a bit
			startLoader();
			// Unlike openReportGraph, the task is posted 80 ms later on this thread's Handler
			// after the progress loader is attached, instead of being run inline.
			new Handler().postDelayed(new GraphDataTask(this, mode, WalletHelper.getAllWallets(activity)), 80);
		
		}else{
		
			String msgNeedTwoPeriods = DisplayHelper.getStringResource(activity, R.string.rulesNeedTwoPeriods);
			dialog = DisplayHelper.showMessageDialog(activity, msgNeedTwoPeriods, null, true);
			
		}
				
	}
	
	
	
	/**
	 * Appends one row per period, newest first, starting at record count startFrom and stopping
	 * after a screen-based number of rows; if more periods remain, it adds a "load more" button
	 * that carries on from the point where this batch stopped.
	 */
	private void addPeriodButtons(LinearLayout whereToAdd, SortedMap map_periods, Integer startFrom, Integer pageSize){
		
		// Used only for the month and year titles: the user's month-year pattern when the index is
		// valid, otherwise "MM.yyyy", and "yyyy" for year grouping.
		String date_format = "MM.yyyy";
		if(WalletConstants.dateFormatIndex !=null && WalletConstants.dateFormatIndex < WalletConstants.monthYearFormats.length){
			date_format = WalletConstants.monthYearFormats[WalletConstants.dateFormatIndex];
		}
		
		// in case of year leave only year in the name
		if(periodType == 3){
			date_format = "yyyy";
		}
		
		SimpleDateFormat sdf_header = new SimpleDateFormat(date_format);
		
		if(pageSize == null || pageSize < 1) pageSize = 1;
		
	    // count number of records to show
		int height = getHostActivity().getWindowManager().getDefaultDisplay().getHeight();
		// A non-positive display height falls back to the height of five rows, and Math.max keeps
		// the division by dp60 from dividing by zero.
		int pageHeightInRecords = (height <= 0 ? WalletConstants.dp60 * 5: height);
		// For example, a 1200 px screen with 120 px rows gives 10 rows per screen, so pageSize 2
		// allows 20 rows in one batch.
		pageHeightInRecords = ((pageHeightInRecords)/Math.max(1, WalletConstants.dp60)); 
		
		List periodItems = new ArrayList();
		
		// for android versions > 2.2 return TreeMap as descending key set 
		Set keySet = null;
		// The cast means the map must be a TreeMap; on older APIs, the keys are copied into a
		// reverse-ordered TreeSet to get the same newest-first order.
		if(Build.VERSION.SDK_INT > 8){
			keySet = ((TreeMap)map_periods).descendingKeySet(); 
		}else{
			keySet = new TreeSet(Collections.reverseOrder());
			keySet.addAll(map_periods.keySet());
		}
	    Iterator i = keySet.iterator();
	    
	    // counter to differ loaded from skipped records
	    int counter = 0;
	    
	    // true when the page is full and more records remain
	    boolean enableLoad = false;
	    
	    // counter is 1 for the first key. With startFrom 0 and room for 10 rows, counters 1 to 9
	    // are drawn and counter 10 ends the batch, so nextFrom is 10; a call with startFrom 10
	    // then draws counters 10 to 19.
	    while (i.hasNext()) {
	        	
	        Long periodStart = (Long)i.next();
	        counter++;
	
	        // add to list only if counter / startFrom >= 1 - skip records starting from first until startFrom
	        if(counter >= startFrom){
	        
		        // if counter > startFrom + pageHeightInRecords - leave cycle
		        if((counter-startFrom) >= pageHeightInRecords * pageSize){
		        	// The key that ends the batch is not drawn, and counter keeps its position for
		        	// the load-more button.
		        	enableLoad = true;
		        	break;
		        }
	        	       	
		        Calendar period_end = Calendar.getInstance();
		        
		        period_end.setTimeInMillis(periodStart);
		        
		        // The period end is one unit after the start minus one second; for example, a
		        // month starting on the 1st at 00:00:00 ends on its last day at 23:59:59.
		        if(periodType == 0) period_end.add(Calendar.DAY_OF_MONTH, 1);
		        else if(periodType == 1) period_end.add(Calendar.DAY_OF_MONTH, 7);
		        else if(periodType == 2) period_end.add(Calendar.MONTH, 1);
		        else if(periodType == 3) period_end.add(Calendar.YEAR, 1);
		        
		        period_end.add(Calendar.SECOND, -1);
		        
		        List value = (List)map_periods.get(periodStart);
		
		        String key_str = "";
		        if(startDate != null && endDate != null){
		        	
		        	// Periods wholly outside the range are skipped, and startFrom moves up with
		        	// them so they do not use batch slots. For example, if the three newest
		        	// periods fall after endDate, the fourth one (counter 4) counts as the first
		        	// slot.
		        	if(period_end.getTime().before(startDate) || periodStart > endDate.getTime()){
		        		
		        		startFrom++;
		        		continue;
		        		
		        	}else{
		
		        		// A period that only partly overlaps the range is cut to the range bounds,
		        		// so both the label and the click listener use the cut dates.
		        		if(periodStart < startDate.getTime()) periodStart = startDate.getTime();
		        		if(period_end.getTime().after(endDate)) period_end.setTime(endDate);
		        		
		        	}
		        	
		        }
		        
		        Date startPeriod = new Date(periodStart);
		        
		        // This longer label goes to PeriodClickListener, while period_name2 below is the
		        // shorter title drawn on the row.
		        String period_name = dateFormat.format(startPeriod);
		                
	            if(periodType > 0) period_name +=  " - " + dateFormat.format(period_end.getTime());

	            key_str = period_name;
	            
		        String period_name2 = null;
		        // Day rows show the full date, week rows show the start day number plus the full
		        // end date, and month and year rows use the header pattern.
		        if(periodType == 0){
		        	period_name2 = dateFormat.format(startPeriod);
		        }else if(periodType == 1){
		            SimpleDateFormat sdf = new SimpleDateFormat("dd");
		            period_name2 = sdf.format(startPeriod) + " - " + dateFormat.format(period_end.getTime());
		        }else{
		        	period_name2 = sdf_header.format(startPeriod);
		        }
		
		        String period_details = null;
		        if(periodType == 0) period_details = DisplayHelper.getWeekdayName(getHostActivity(), startPeriod);
		        // An empty weekday name is turned into null, and only day rows get details.
		        if(period_details != null && period_details.length() == 0) period_details = null;
		        
		        Integer periodFontSize = periodType != 0 && periodType != 1 ? 21 : 18;
		        
		        PeriodView periodItem = new PeriodView(
		                        getHostActivity(), 
		                        period_name2,
		                        period_details,
		                        value,
		                        periodFontSize,
		                        walletsById,
		        				selectedWallet);
		
		        periodItem.setBackgroundResource(R.drawable.report_main_selector);
		        periodItem.setOnClickListener(new PeriodClickListener(this, key_str, periodStart, period_end.getTime().getTime()));
		        
		        whereToAdd.addView(periodItem);
		        
		        periodItems.add(periodItem);
		        
	        }
	        
	    }

	    if(enableLoad) {
	    	
	    	Button btnLoadMore = new Button(getHostActivity());
	    	btnLoadMore.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.reportBtnLoadMore));
	    	btnLoadMore.setTextColor(AppHelper.resolveThemeColor(getHostActivity()));
	    	btnLoadMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
	    			getResources().getDrawable(R.drawable.arrow_down));
	    	btnLoadMore.setBackgroundColor(0);
	    	// Copied into a final local so that the lambda can pass to ViewRefreshTask the counter
	    	// of the record that ended this batch.
	    	final int nextFrom = counter;
	    	btnLoadMore.setOnClickListener(v -> {
	    		startLoader();
	    		new Handler().postDelayed(new ViewRefreshTask(this, whereToAdd, btnLoadMore, map_periods, nextFrom), 25);
	    	});
	    	
	    	btnLoadMore.setPadding(0, WalletConstants.dp10, 0, WalletConstants.dp10);
	    	
	    	// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
	    	whereToAdd.addView(btnLoadMore, -1, -2);
	    	
	    	DisplayHelper.applyTextSize(btnLoadMore, Integer.valueOf(14));
	    	
	    	// The scroll view is given the current load-more button, or null when everything fits,
	    	// so it never keeps a button left over from an earlier batch.
	    	scrollView.bottomButton = btnLoadMore;
	    	
	    }else{
	    	
	    	scrollView.bottomButton = null;
	    	
	    }

     	// Queued on the layout's message queue, so it runs after this method returns and the new
     	// rows are attached.
     	whereToAdd.post( new DelayedAction( 7, this, whereToAdd ) );
	    
	}

	/**
	 * Selects the spinner index whose wallet id equals cur's id, treating null ids as 0; index 0
	 * is used when cur is null or has no match.
	 */
	private void selectWallet(Account cur){
		
		int def = 0;
		
		if(cur != null){
		
			Integer curId = cur.id == null ? 0: cur.id;
			for(int j=0; j<wallets.length; j++){
				
				if((wallets[j].id==null?0:wallets[j].id)  == curId.intValue()){
					def = j;
					break;
				}
				
			}
			
		}
		
		walletSpinner.setSelection(def);
		
	}
	
	/**
	 * The static methods that take the fragment as their first argument forward to the private
	 * member of the same name on that instance.
	 */
	public static void validatePeriods(Activity_reportPeriod_2 ctx, int mode){
		ctx.validatePeriods(mode);
	}

	public static void addPeriodButtons(Activity_reportPeriod_2 ctx, LinearLayout whereToAdd,
			SortedMap map_periods, Integer startFrom, Integer pageSize) {
		ctx.addPeriodButtons(whereToAdd, map_periods, startFrom, pageSize);
	}

	public static void selectWallet(Activity_reportPeriod_2 ctx, Account cur) {
		ctx.selectWallet(cur);
	}

	public static Account[] getWallets(Activity_reportPeriod_2 ctx) {
		return ctx.wallets;
	}

	public static Activity resolveActivity(Activity_reportPeriod_2 ctx) {
		return ctx.getHostActivity();
	}

	public static Integer setPageSize(Integer size) {
		pageSize = size;
		return pageSize;
	}

	public static Date getEndDate() {
		return endDate;
	}

	/**
	 * Runs GraphDataTask right away with the given kind, without the two-period check, delay and
	 * loader that validatePeriods adds.
	 */
	private void openReportGraph(int kind) {
		new GraphDataTask(this, kind, WalletHelper.getAllWallets(getHostActivity())).run();
	}

	public static void openReportGraph(Activity_reportPeriod_2 ctx, int kind) {
		ctx.openReportGraph(kind);
	}

	/** Moves the grouping one step (day, week, month, year); the spinner's listener reloads. */
	private void stepPeriodType(int step) {
		// Clamped to 0..3; for example, with periodType 3 a step of +1 selects index 3 again, and
		// periodType itself is only changed by whatever handles the selection.
		periodSpinner.setSelection(Math.max(0, Math.min(3, periodType + step)));
	}

	/** Lets the user pick the graph: balance, income only or expenses only. */
	private void chooseGraph() {
		Resources res = getResources();
		// The position of the chosen item becomes the mode passed to validatePeriods: 0 total, 1
		// income, 2 expenses; reordering this array changes the modes.
		String[] kinds = {res.getString(R.string.comm_total), res.getString(R.string.comm_only_income),
				res.getString(R.string.comm_only_expenses)};
		dialog = new AlertDialog.Builder(getHostActivity())
				.setItems(kinds, (d, which) -> validatePeriods(which))
				.show();
	}

	public static Integer getPeriodKind() {
		return periodKind;
	}
	
	public static void startReload(Activity_reportPeriod_2 ctx) {
		ctx.startReload();
	}

	public static Spinner getPeriodSpinner(Activity_reportPeriod_2 activity_reportPeriod_2) {
		
		return activity_reportPeriod_2.periodSpinner;
		
	}

	public static Integer getPageSize() {
		return pageSize;
	}

	public static LinearLayout getRangeLayout(Activity_reportPeriod_2 activity_reportPeriod_2) {
		return activity_reportPeriod_2.rangeLayout;
	}


	/**
	 * Hides the progress loader, shows the inline loading view, then reloads 25 ms later, which
	 * gives the UI thread a turn to draw the loading view before the work begins.
	 */
	private void startReload() {
		stopLoader();
		showLoading();
		new Handler().postDelayed(() -> {
			loadWallets();
			rebuildPeriods();
		}, 25);
	}
	
	/**
	 * Rebuilds wallets and the spinner; the array is reset first, so when there are no distinct
	 * groups the spinner is empty and selectedWallet is cleared.
	 */
	private void loadWallets() {
		wallets = new Account[] {};
		ArrayList allWallets = WalletHelper.getAllWallets(getHostActivity());
		if (AppHelper.hasDistinctGroups(allWallets)) {
			
			// Each key in the sparse map is a wallet id, and its Account is looked up in the full
			// list; ids with no matching Account are dropped.
			SparseArray byWallet = AppHelper.buildSparseGroupMap(allWallets);
				
			if (byWallet != null && byWallet.size() > 0) {
				
				List<Account> listWallets = new ArrayList<Account>();
				for (int j = 0; j < byWallet.size(); j++) {
					Integer walletId = byWallet.keyAt(j);
					Account category = AppHelper.findItemById(
							walletId, allWallets);
					if (category != null) {
						Account c = category.clone();
						
						// A default-order entry for the id overrides the clone's position, and the
						// sort below can use that position.
						if (WalletConstants.defaultOrder.indexOfKey(walletId) >= 0) {
							
							c.position = WalletConstants.defaultOrder.get((int) walletId);
							
						}

						listWallets.add(c.clone());

					}
				}
				
				Collections.sort(listWallets, new SortComparator2(12));
				
				wallets = listWallets.toArray(new Account[listWallets.size()]);

				// select first account by default
				if(selectedWallet == null && wallets.length > 1)
					selectedWallet = wallets[0];
				
			}

		}
		
		if(wallets.length == 0) selectedWallet = null;

		// The items array is sized one larger than wallets, and the loop fills only the first
		// wallets.length slots.
		String[] items = new String[(wallets != null? wallets.length:
				0) + 1];
		if (wallets != null) {
			for (int i = 0; i < wallets.length; i++) {
				Account c = wallets[i];
				items[i] = c.title!=null? c.title: ""; }
		}
		StringListAdapter adapter = new StringListAdapter(
				getHostActivity(), R.layout.spinner_item_transparent, items);
		walletSpinner.setAdapter(adapter);
		
		// This runs after the adapter is replaced, so the selection index refers to the new items.
		selectWallet(selectedWallet);
		
		if (wallets != null && wallets.length >= 1) {
			walletSpinner.setVisibility(View.VISIBLE);
		} else {
			walletSpinner.setVisibility(View.GONE);
		}
		
		// The global flag hides the spinner even when wallets exist.
		if (!WalletConstants.showGroupSpinner) {	
			walletSpinner.setVisibility(View.GONE);
		}
		
	}

	public static void rebuildPeriods(Activity_reportPeriod_2 activity_reportPeriod_2) {
		activity_reportPeriod_2.rebuildPeriods();
	}

	
	/**
	 * Rebuilds the date-range summary, the period map and all rows from the database. The period
	 * map is built by walking back from maxDate one unit at a time until minDate is reached.
	 */
	private void rebuildPeriods() {
			Date dt = new Date();
			// add date filter summary
			if(hasDateRange()){
				
				rangeLayout.removeAllViews();
				rangeLayout.setVisibility(View.VISIBLE);
				
				TextView labelTextView = new TextView(getHostActivity());
				labelTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				labelTextView.setTextColor(getHostActivity().getResources().getColor(R.color.t1));
				
				TextView summaryTextView = new TextView(getHostActivity());
				summaryTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				summaryTextView.setTextColor(getHostActivity().getResources().getColor(R.color.t2));
				
				String s = "";
				// periodKind 5 shows the all-accounts text; otherwise both dates are shown, and
				// the summary is empty if either date is missing.
				if (periodKind != null && periodKind.equals(5)) {
					s = getHostActivity().getResources().getString(
							R.string.accountsAll);
				} else {
					if (startDate != null && endDate != null) {
						s = dateFormat.format(startDate)
								+ " - " + dateFormat.format(endDate);
					}
				}

				labelTextView.setText(getHostActivity().getResources().getString(
						R.string.reportSummary));
				summaryTextView.setText(s);

				DisplayHelper.applyTextSize(labelTextView, Integer.valueOf(18));
				DisplayHelper.applyTextSize(summaryTextView, Integer.valueOf(14));
				
				rangeLayout.addView(labelTextView);
				rangeLayout.addView(summaryTextView);
				
			}else{
			
				rangeLayout.setVisibility(View.GONE);
			
			}

			// when redraw a new list of periods rebuild cache
			periodMap = new TreeMap();
			// Clears the old rows, including any earlier load-more button, before adding the new
			// ones.
			chartLayout.removeAllViews();

			
			// Without a range, list is the same object as allTransactions, so the sort below
			// reorders that list too.
			List allTransactions = WalletDbUtils.loadAllOperations(getHostActivity());
			if (allTransactions == null) allTransactions = new ArrayList();
			List list = allTransactions;
			if(startDate != null && endDate != null){
				list = ItemUtils.filterByDates(startDate,
						endDate, (ArrayList) list);
			}

			ArrayList allWallets = WalletHelper.getAllWallets(getHostActivity());
			walletsById = AppHelper.buildSparseGroupMap(allWallets);
			if (walletsById == null) walletsById = new SparseArray();
			
			// test if transactions without accounts were match with filter
			if(!ItemUtils.filterExcludingMappings(null, allTransactions, allWallets).isEmpty()){
				// The -1 entry is added after buildSparseGroupMap and is always paired with an
				// empty id list.
				walletsById.put(-1, new ArrayList<Integer>());
			}

			// find min & max date
			Calendar minDate = Calendar.getInstance();
			// Both start at the current time. With a range, maxDate stays at now, so periods run
			// from the range start to today and addPeriodButtons hides those after endDate.
			Calendar maxDate = Calendar.getInstance();

			if(startDate != null){
				
				minDate.setTime(startDate);
				
			}else{
			
				// get min&max range from history range 
				if (list.size() > 0) {
					// The first and last entries after sorting with SortComparator2(11) supply
					// minDate and maxDate, and maxDate is then raised to now if it is earlier.
					Collections.sort(list, new SortComparator2(11));
					if (list.get(0) != null)
						minDate.setTimeInMillis(((Transaction) list.get(0)).dof);
					if (list.get(list.size() - 1) != null)
						maxDate.setTimeInMillis(((Transaction) list.get(list.size() - 1)).dof);
					if(maxDate.getTime().getTime() < new Date().getTime()) maxDate.setTimeInMillis(new Date().getTime());
				}
			
			}
			
			// Both bounds are cut to midnight so that period keys fall on whole days; with an
			// empty history and no range, both become today's midnight.
			minDate.set(Calendar.HOUR_OF_DAY, 0);
			minDate.set(Calendar.MINUTE, 0);
			minDate.set(Calendar.SECOND, 0);
			minDate.set(Calendar.MILLISECOND, 0);

			maxDate.set(Calendar.HOUR_OF_DAY, 0);
			maxDate.set(Calendar.MINUTE, 0);
			maxDate.set(Calendar.SECOND, 0);
			maxDate.set(Calendar.MILLISECOND, 0);
			
			// shift for day
			if (periodType == 0) maxDate.add(Calendar.DATE, 1);
			// shift for week
			else if (periodType == 1) {
				// Moves to the configured week start within the calendar's current week and, if
				// that is already past, one week further, so the newest period contains today.
				maxDate.set(Calendar.DAY_OF_WEEK,
						WalletConstants.weekStartsMonday != null
								&& !WalletConstants.weekStartsMonday ? Calendar.SUNDAY
								: Calendar.MONDAY);
				if (maxDate.getTime().before(new Date()))
					maxDate.add(Calendar.DAY_OF_MONTH, 7);
			}
			// shift for month
			else if (periodType == 2) {
				// Moves to the first day of the next month, so the first loop pass produces the
				// current month.
				maxDate.set(Calendar.DAY_OF_MONTH, 1);
				maxDate.add(Calendar.MONTH, 1);
			}
			// shift for year
			else if (periodType == 3) {
				// Moves to the first day of the next year, so the first loop pass produces the
				// current year.
				maxDate.set(Calendar.DAY_OF_MONTH, 1);
				maxDate.set(Calendar.MONTH, 0);
				maxDate.add(Calendar.YEAR, 1);
			}
			
			if(startDate != null && endDate != null){
		
				Calendar min = Calendar.getInstance();
				Calendar max = Calendar.getInstance();
				min.setTime(startDate);
				max.setTime(endDate);
				
			}
			
			// For day grouping, with the earliest transaction two days ago: maxDate is T+1 (T
			// being today's midnight), and the passes create the keys T, T-1 and T-2, then stop
			// when maxDate reaches T-2.
			while (maxDate.getTime().after(minDate.getTime())) {

				Calendar dateStart = Calendar.getInstance();
				dateStart.setTime(maxDate.getTime());
				
				switch (periodType) {
				case 0:
					dateStart.add(Calendar.DATE, -1);
					break;
				case 1:
					dateStart.add(Calendar.DAY_OF_MONTH, -7);
					break;
				case 2:
					dateStart.add(Calendar.MONTH, -1);
					break;
				case 3:
					dateStart.add(Calendar.YEAR, -1);
					break;
				default:
					break;
				}

				// A period runs from its start (inclusive) to the next period's start (exclusive).
				List list_sums = ItemUtils.filterByTimeRange(
						dateStart.getTimeInMillis() - 1, maxDate.getTimeInMillis(),
						(ArrayList) list);
				// Each key is the period start in milliseconds, so the TreeMap keeps the periods
				// in time order whatever order they are inserted in.
				periodMap.put(dateStart.getTimeInMillis(), list_sums);
				
				switch (periodType) {
				case 0:
					maxDate.add(Calendar.DATE, -1);
					break;
				case 1:
					maxDate.add(Calendar.DAY_OF_MONTH, -7);
					break;
				case 2:
					maxDate.add(Calendar.MONTH, -1);
					break;
				case 3:
					maxDate.add(Calendar.YEAR, -1);
					break;
				default:
					break;
				}

			}

			Log.d("Activity_reportPeriod_2", " -> reload(), map_periods: " + periodMap.size());

			PeriodView totalItem = null;
			// The total row is added before the period rows, so it stays at the top of the list.
			if(periodMap.size() > 1){
				// add cumulative record include all transactions
				totalItem = addTotalItem(chartLayout, periodMap);
			}
			
			// Starts the first batch from count 0 with the shared pageSize.
			addPeriodButtons(chartLayout, periodMap, 0, pageSize);
			
			chartLayout.setVisibility(View.VISIBLE);

			// total record is the only item in the list
			if (totalItem != null && chartLayout.getChildCount() == 1) {
				totalItem.setBackgroundResource(R.drawable.report_main_selector);
			}

			// The button icons show one of two image sets depending on whether more than one
			// period exists.
			if (periodMap != null && periodMap.size() > 1) {
				buttonNext.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, getResources().getDrawable(R.drawable.btn_3));
				buttonPrevious.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, getResources().getDrawable(R.drawable.btn_1));
				buttonFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, getResources().getDrawable(R.drawable.btn_5));
			} else {
				buttonNext.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, getResources().getDrawable(R.drawable.btn_0));
				buttonPrevious.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, getResources().getDrawable(R.drawable.btn_2));
				buttonFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, getResources().getDrawable(R.drawable.btn_4));
			}

			// select record with total if it exists in UI
			if (totalItem != null) {
				// Selecting the total row only when it exists leaves the period rows unselected.
				totalItem.setSelected(true);
			}

			stopLoader();

			Log.d("Activity_reportPeriod_2", " -> reload(): " + (new Date().getTime() - dt.getTime()));
			
		}

	public static void hideLoading(Activity_reportPeriod_2 activity_reportPeriod_2) {
		activity_reportPeriod_2.hideLoading();
	}
	
	public static void startLoader(Activity_reportPeriod_2 activity_reportPeriod_2) {
		activity_reportPeriod_2.startLoader();
	}
	

	private boolean hasDateRange(){
		
		return (startDate != null && endDate != null);
		
	}

	public static DateFormat getDateFormat(Activity_reportPeriod_2 activity_reportPeriod_2) {
		return activity_reportPeriod_2.dateFormat;
	}
	
	/**
	 * Restarts the loading animation each time; does nothing when the layout has no loading view.
	 */
	private void showLoading(){
		
		if(loadingLayout != null){

			Animation loadingAnim = AnimationUtils.loadAnimation(getHostActivity(), R.anim.loading);
			loadingIcon.clearAnimation();
			loadingIcon.startAnimation(loadingAnim);
			
			loadingLayout.setVisibility(View.VISIBLE);
		
		}
		
	}

	public static Timer getTimer(Activity_reportPeriod_2 activity_2) {
		return activity_2.timer;
	}
	
	/**
	 * Acts only while the loading view is visible, so repeated calls are harmless.
	 */
	private void hideLoading(){
		
		if(loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE){
			
			loadingIcon.clearAnimation();
		
			loadingLayout.setVisibility(View.GONE);
			
		}
		
	}

	
	/**
	 * Prefers the activity saved in onAttach; getActivity returns null once the fragment is
	 * detached.
	 */
	public Activity getHostActivity(){
		return activity != null ? activity : getActivity();
	}

	public static void showLoading(
			Activity_reportPeriod_2 activity_reportPeriod_3) {
		activity_reportPeriod_3.showLoading();
	}

	public static ScrollViewMW getScrollView(
			Activity_reportPeriod_2 activity_reportPeriod_3) {
		return activity_reportPeriod_3.scrollView;
	}

	/**
	 * The ProgressHelper is built once with (20, 0), and each call attaches it again to the
	 * current host activity.
	 */
	private void startLoader(){
		
		if(loader == null) loader = new ProgressHelper(20, 0);
		loader.attach(getHostActivity());
		
	}
	
	private void stopLoader(){
		
		if(loader != null){
			loader.dismiss();
		}
		
	}

	public static void loadWallets(Activity_reportPeriod_2 activity_reportPeriod_2) {
		activity_reportPeriod_2.loadWallets();
	}

	public static void stopLoader(Activity_reportPeriod_2 activity_reportPeriod_3) {
		activity_reportPeriod_3.stopLoader();
	}
	
	/**
	 * Reads the range from the result extras as milliseconds, ignoring values of 0 or less.
	 * Nothing is redrawn here; the next rebuildPeriods, such as the one onResume posts, picks up
	 * these static values.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		if(resultCode == Activity.RESULT_OK){
			
			// Both dates are cleared and the kind is set to 5 first, so a result without extras
			// clears the range.
			startDate = null;
			endDate = null;
			periodKind = 5;
			
			if (data.hasExtra("date_1")) {
				Long s = data.getLongExtra("date_1", 0L);
				if (s > 0L)
					startDate = new Date(s);
			}

			if (data.hasExtra("date_2")) {
				Long s = data.getLongExtra("date_2", 0L);
				if (s > 0L)
					endDate = new Date(s);
			}

			if (data.hasExtra("period_kind")) {
				periodKind = data
						.getIntExtra("period_kind", 5);
			}

			// self check
			if (periodKind.equals(5)) {
				// Kind 5 always wins over any dates that were passed.
				startDate = null;
				endDate = null;
			}
			
			
			// arrange if dates are in wrong order
			if (startDate != null && endDate != null) {
				// Swapping before the times are set ensures that the earlier date gets 00:00:00
				// and the later one gets 23:59:59; if only one date is given, it is left unchanged
				// and no range applies.
				if (startDate.after(endDate)) {
					Date sd = startDate;
					startDate = endDate;
					endDate = sd;
				}
				startDate.setHours(0);
				startDate.setMinutes(0);
				startDate.setSeconds(0);
				endDate.setHours(23);
				endDate.setMinutes(59);
				endDate.setSeconds(59);
			}
			
		}
		
	}
	
	@Override
	public void onAttach(Activity activity){
		
		super.onAttach(activity);
		this.activity = activity;
		
	}


	/**
	 * Looks up all views and wires their listeners; the data is loaded later in onResume, not
	 * here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View v = inflater.inflate(
                R.layout.report_period_activity2, container, false);
		
		// initialize array if it is first start
		if (periodType == null)
			periodType = 0;
		// Static defaults are set only when still null, so a recreated fragment keeps the earlier
		// grouping and page size.
		if(pageSize == null)
			pageSize = 1;
		
		periodSpinner = (Spinner) v.findViewById(R.id.ReportPeriodSpinner);
		periodFrame = (FrameLayout) v.findViewById(R.id.report_period_layout);
		titleView = (TextView) v.findViewById(R.id.title_view);
		scrollView = (ScrollViewMW) v.findViewById(R.id.repot_period_scrollview);
		chartLayout = (LinearLayout) v.findViewById(R.id.reportPeriodList1);
		rangeLayout = (LinearLayout) v.findViewById(R.id.report_period_date_filter_placeholder);
		headerFrame = (FrameLayout) v.findViewById(R.id.ReportPeriodLayout1);
		walletSpinner = (Spinner) v.findViewById(R.id.ReportPeriodSpinner2);
		walletLabel = (TextView) v.findViewById(R.id.reportPeriodWalletLabel);
		actionButton = (Button) v.findViewById(R.id.ReportGraphButton2);
		buttonPrevious = (Button) v.findViewById(R.id.ReportPeriodButton1);
		buttonNext = (Button) v.findViewById(R.id.ReportPeriodButton2);
		buttonFilter = (Button) v.findViewById(R.id.ReportPeriodButton3);
		loadingLayout = (LinearLayout) v.findViewById(R.id.period_loading_view);
		loadingIcon = (ImageView) v.findViewById(R.id.period_loading_icon_view);
		
		// setup spinner
		StringListAdapter amountUnitAdapter = new StringListAdapter(
				getHostActivity(), R.layout.spinner_item_transparent, new String[] {});
		walletSpinner.setAdapter(amountUnitAdapter);
		walletSpinner.setBackgroundResource(R.drawable.bgr_spinner_green);
		// Mode 0 of CurrencySelectListener is used for the wallet spinner, and mode 1 for the
		// period spinner below.
		walletSpinner.setOnItemSelectedListener(new CurrencySelectListener(this, 0));
		
		titleView.setText(R.string.filterAccount);

		// The period frame and the filter button both use mode 1 of ReportFilterClickListener,
		// while the range summary uses mode 0.
		periodFrame.setOnClickListener(new ReportFilterClickListener(this, 1));
		
		
		// setup spinner
		String[] periodValues = getHostActivity().getResources().getStringArray(R.array.report_period_options);
		ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(getHostActivity(), 
		        R.layout.spinner_normal,
		        periodValues);
		// Specify the layout to use when the list of choices appears
		periodAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
		// Apply the adapter to the spinner
		periodSpinner.setAdapter(periodAdapter);
		periodSpinner.setBackgroundResource(R.drawable.report_main_selector);
		// Restores the shared grouping before the listener is attached.
		periodSpinner.setSelection(periodType);
		periodSpinner.setOnItemSelectedListener(new CurrencySelectListener(this, 1));
		
		// Date Filter text view
		rangeLayout.setMinimumHeight(WalletConstants.dp60);
		rangeLayout.setOnClickListener(new ReportFilterClickListener(this, 0));

		// setup wallet text view
		walletLabel.setText(R.string.accountAccount);

		// Previous and next step the grouping (day, week, month, year); filter opens the range.
		buttonPrevious.setOnClickListener(b -> stepPeriodType(-1));
		// Previous and next change the grouping, not the dates.
		buttonNext.setOnClickListener(b -> stepPeriodType(1));
		buttonFilter.setOnClickListener(new ReportFilterClickListener(this, 1));
		
	    // The graph button always goes through chooseGraph, and so through the two-period check in
	    // validatePeriods.
	    actionButton.setOnClickListener(b -> chooseGraph());
		
	    // get date format
		dateFormat = DisplayHelper.getDateFormat((Context) getHostActivity());
                
        // Leaves the height of two 60 dp rows out of the screen height.
        scrollView.offset = WalletConstants.screenHeight - 2 * WalletConstants.dp60;
		
		DisplayHelper.applyTextSize(walletLabel, Integer.valueOf(18));
		DisplayHelper.applyTextSize(titleView, Integer.valueOf(18));
		
        AppHelper.setBackgroundColors(getHostActivity(), headerFrame);
		
        return v;
	}
	
	/**
	 * Releases the dialog, the progress loader and the loading animation when the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy(){
		
		super.onDestroy();

		if(dialog != null) dialog.dismiss();
        
		stopLoader();
		hideLoading();
		
		
	}
	
	/**
	 * Only the dialog is dismissed here; the loader is stopped in onStop.
	 */
	@Override
	public void onPause(){
		
		super.onPause();
		
		// hide loader in case of closed activity
        if(dialog != null) dialog.dismiss();

	}
	
	
	/**
	 * Reloads everything each time the fragment returns, by the same steps as startReload.
	 */
	@Override
	public void onResume(){
		
		super.onResume();

		Log.d("Activity_reportPeriod_2", " -> onResume()");

		// walletSpinner is non-null only after onCreateView, so no reload is queued before the
		// views exist.
		if(walletSpinner != null){
			stopLoader();
			showLoading();
			new Handler().postDelayed(() -> {
				loadWallets();
				rebuildPeriods();
			}, 25);
		}
		
	}
	
	@Override
	public void onStart(){
		
		super.onStart();

		
	}

	/**
	 * Dismisses the dialog and stops both the progress loader and the inline loading view whenever
	 * the fragment stops.
	 */
	@Override
	public void onStop(){
		
		super.onStop();

		// hide loader in case of closed activity
        if(dialog != null){
        	dialog.dismiss();
        }

		stopLoader();
		hideLoading();
		
	}

}
