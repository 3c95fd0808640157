package my.wallets.lite.report;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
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

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.Logger;
import unnamed.ViewStyler;
import unnamed.CurrencySpinnerAdapter;
import unnamed.SessionCleaner;
import unnamed.CacheCleaner;
import unnamed.Category;
import unnamed.FilterGroup;
import unnamed.SettingKey;
import unnamed.Transaction;
import unnamed.Account;
import unnamed.TransactionUtils;
import unnamed.Tracker;
import unnamed.FilterGroupUtils;
import unnamed.FilterUtils;
import unnamed.CurrencySelectListener;
import unnamed.CurrencyComparator;
import unnamed.TransactionDateComparator;
import unnamed.SelectFirstPeriodTask;
import unnamed.TotalPeriodClickListener;
import unnamed.DateKeyComparator;
import unnamed.PeriodClickListener;
import unnamed.LoadMoreClickListener2;
import unnamed.ApplyPeriodsTask;
import unnamed.DelayedReloadTask;
import unnamed.ResumeReloadTask;
import unnamed.FilterClickListener2;
import unnamed.ScrollIndentTask;
import unnamed.SummaryClickListener2;
import unnamed.FirstButtonClickListener;
import unnamed.SecondButtonClickListener;
import unnamed.ThirdButtonClickListener;
import unnamed.ActionClickListener;
import unnamed.DelayedLoadTask;
import unnamed.PeriodView;
import unnamed.ProgressHelper;

public class Activity_reportPeriod_2 extends Fragment
{
	
	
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
	 * The period settings are static, so they are shared by every instance and survive the
	 * fragment being recreated.
	 */
	private static Integer periodType;
	private static Date startDate;
	private static Date endDate;
	private static Integer periodKind;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonFilter;
	private SortedMap periodMap;
	private SparseArray walletsById;
	private static Integer pageSize;
	public static Category selectedWallet;
	private Dialog dialog;
	private LinearLayout loadingLayout;
	private ImageView loadingIcon;
	private ProgressHelper loader;
	private Category [] wallets;
	private DateFormat dateFormat;
	private Timer timer;
	
	/**
	 * Graph kinds passed to openReportGraph.
	 */
	private final int kindAll = 0;
	private final int kindIncome = 1;
	private final int kindExpense = 2;
	private final int kindTransfer = 3;
	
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
        // Month and year rows use the larger font, and day and week rows use 18.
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
        periodItem.setOnClickListener(new TotalPeriodClickListener(this));
        
        periodItem.setMinimumHeight(AppConstants.rowHeight);

        whereToAdd.addView(periodItem);
        
        return periodItem;
        
}
	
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
	 * A comparison needs at least two periods; with fewer, a dialog explains this, and it is kept
	 * so the lifecycle methods can dismiss it.
	 */
	private void validatePeriods(int mode) {
		
		Activity activity = getHostActivity();
		if(periodMap != null && periodMap.size() >= 2){
			// wait a bit
			startLoader();
			new Handler().postDelayed(new DelayedReloadTask(this, mode), 80);
		
		}else{
		
			String msgNeedTwoPeriods = CommonUtils.getText(activity, R.string.rulesNeedTwoPeriods);
			dialog = CommonUtils.showMessageDialog(activity, msgNeedTwoPeriods, null);
			
		}
				
	}
	
	
	
	/**
	 * Fills one page of period rows, newest first, and adds a load-more button when more periods
	 * remain. startFrom is the 1-based position of the first row to show; 0 and 1 both start at
	 * the newest period.
	 */
	private void addPeriodButtons(LinearLayout whereToAdd, SortedMap map_periods, Integer startFrom, Integer pageSize){
		
		String date_format = "MM.yyyy";
		if(AppConstants.dateFormatIndex !=null && AppConstants.dateFormatIndex < AppConstants.monthDateFormats.length){
			date_format = AppConstants.monthDateFormats[AppConstants.dateFormatIndex];
		}
		
		// in case of year leave only year in the name
		if(periodType == 3){
			date_format = "yyyy";
		}
		
		SimpleDateFormat sdf_header = new SimpleDateFormat(date_format);
		
		if(pageSize == null || pageSize < 1) pageSize = 1;
		
	    // count number of records to show
		int height = getHostActivity().getWindowManager().getDefaultDisplay().getHeight();
		// Rows per page is the screen height divided by itemHeight, with five default rows of
		// height used if the display reports no height. For example, 1200 px / 60 px gives 20
		// rows, and pageSize 2 gives 40.
		int pageHeightInRecords = (height <= 0 ? AppConstants.defaultItemHeight * 5: height);
		pageHeightInRecords = ((pageHeightInRecords)/AppConstants.itemHeight); 
		
		List periodItems = new ArrayList();
		
		// for android versions > 2.2 return TreeMap as descending key set 
		Set keySet = null;
		// descendingKeySet needs API 9 or later, and it also needs the map to be a TreeMap;
		// rebuildPeriods always makes one. Older systems copy the keys into a set ordered by
		// DateKeyComparator.
		if(CommonUtils.getSdkVersion() > 8){
			keySet = ((TreeMap)map_periods).descendingKeySet(); 
		}else{
			keySet = new TreeSet(new DateKeyComparator(this));
			keySet.addAll(map_periods.keySet());
		}
	    Iterator i = keySet.iterator();
	    
	    // counter to differ loaded from skipped records
	    int counter = 0;
	    
	    // true when the page is full and more records remain
	    boolean enableLoad = false;
	    
	    while (i.hasNext()) {
	        	
	        Long periodStart = (Long)i.next();
	        counter++;
	
	        // add to list only if counter / startFrom >= 1 - skip records starting from first until startFrom
	        if(counter >= startFrom){
	        
		        // if counter > startFrom + pageHeightInRecords - leave cycle
		        if((counter-startFrom) >= pageHeightInRecords * pageSize){
		        	enableLoad = true;
		        	break;
		        }
	        	       	
		        // The period end is its start plus one period minus one second. For example, a
		        // month starting 1 March 00:00:00 ends 31 March 23:59:59.
		        Calendar period_end = Calendar.getInstance();
		        
		        period_end.setTimeInMillis(periodStart);
		        
		        if(periodType == 0) period_end.add(Calendar.DAY_OF_MONTH, 1);
		        else if(periodType == 1) period_end.add(Calendar.DAY_OF_MONTH, 7);
		        else if(periodType == 2) period_end.add(Calendar.MONTH, 1);
		        else if(periodType == 3) period_end.add(Calendar.YEAR, 1);
		        
		        period_end.add(Calendar.SECOND, -1);
		        
		        List value = (List)map_periods.get(periodStart);
		
		        String key_str = "";
		        if(startDate != null && endDate != null){
		        	
		        	// Periods wholly outside the chosen range are skipped, and startFrom grows
		        	// with each one so they do not use up the page. Periods that overlap an edge
		        	// are clipped to the range.
		        	if(period_end.getTime().before(startDate) || periodStart > endDate.getTime()){
		        		
		        		startFrom++;
		        		continue;
		        		
		        	}else{
		
		        		if(periodStart < startDate.getTime()) periodStart = startDate.getTime();
		        		if(period_end.getTime().after(endDate)) period_end.setTime(endDate);
		        		
		        	}
		        	
		        }
		        
		        Date startPeriod = new Date(periodStart);
		        
		        String period_name = dateFormat.format(startPeriod);
		                
	            // Day rows show only the start date; longer periods show "start - end".
	            if(periodType > 0) period_name +=  " - " + dateFormat.format(period_end.getTime());

	            key_str = period_name;
	            
		        String period_name2 = null;
		        if(periodType == 0){
		        	period_name2 = dateFormat.format(startPeriod);
		        }else if(periodType == 1){
		            SimpleDateFormat sdf = new SimpleDateFormat("dd");
		            period_name2 = sdf.format(startPeriod) + " - " + dateFormat.format(period_end.getTime());
		        }else{
		        	period_name2 = sdf_header.format(startPeriod);
		        }
		
		        String period_details = null;
		        if(periodType == 0) period_details = CommonUtils.getDateDetails(getHostActivity(), startPeriod);
		        if(period_details != null && period_details.length() == 0) period_details = null;
		        
		        Integer periodFontSize = periodType != 0 && periodType != 1 ? 21 : 18;
		        
		        PeriodView periodItem = new PeriodView(
		                        getHostActivity(), 
		                        period_name2,
		                        period_details,
		                        (List)value,
		                        periodFontSize,
		                        walletsById,
		        				selectedWallet);
		
		        periodItem.setBackgroundResource(R.drawable.report_main_selector);
		        // The listener gets the clipped bounds, so a click covers only the part of the
		        // period inside the range.
		        periodItem.setOnClickListener(new PeriodClickListener(this, key_str, periodStart, period_end.getTime().getTime()));
		        
		        whereToAdd.addView(periodItem);
		        
		        periodItems.add(periodItem);
		        
	        }
	        
	    }

	    if(enableLoad) {
	    	
	    	Button btnLoadMore = new Button(getHostActivity());
	    	btnLoadMore.setText(CommonUtils.getText(getHostActivity(), R.string.reportBtnLoadMore));
	    	btnLoadMore.setTextColor(new ViewStyler().getTextColor(getHostActivity()));
	    	btnLoadMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
	    			getResources().getDrawable(R.drawable.arrow_down));
	    	btnLoadMore.setBackgroundColor(0);
	    	// counter is the position where the loop stopped, so the next page starts there.
	    	btnLoadMore.setOnClickListener(new LoadMoreClickListener2(this, whereToAdd, btnLoadMore, map_periods, counter));
	    	
	    	btnLoadMore.setPadding(0, AppConstants.buttonPaddingTop, 0, AppConstants.buttonPaddingBottom);
	    	
	    	// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
	    	whereToAdd.addView(btnLoadMore, -1, -2);
	    	
	    	CommonUtils.setFontSize(btnLoadMore, Integer.valueOf(14));
	    	
	    	scrollView.bottomButton = btnLoadMore;
	    	
	    }else{
	    	
	    	// Clearing the button leaves the scroll view with nothing to load when the list is
	    	// complete.
	    	scrollView.bottomButton = null;
	    	
	    }

     	// Posted so the task runs on the UI thread after the rows added above have been handed to
     	// the layout.
     	whereToAdd.post( new ApplyPeriodsTask( this, periodItems ) );
	    
	}

	/**
	 * A null id counts as 0, and a wallet that is not found selects the first entry.
	 */
	private void selectWallet(Category cur){
		
		int def = 0;
		
		if(cur != null){
		
			Integer curId = cur.getId() == null ? 0: cur.getId();
			for(int j=0; j<wallets.length; j++){
				
				if((wallets[j].getId()==null?0:wallets[j].getId())  == curId){
					def = j;
					break;
				}
				
			}
			
		}
		
		walletSpinner.setSelection(def);
		
	}
	
	public static void validatePeriods(Activity_reportPeriod_2 ctx, int mode){
		ctx.validatePeriods(mode);
	}

	public static void addPeriodButtons(Activity_reportPeriod_2 ctx, LinearLayout whereToAdd,
			SortedMap map_periods, Integer startFrom, Integer pageSize) {
		ctx.addPeriodButtons(whereToAdd, map_periods, startFrom, pageSize);
	}

	public static void selectWallet(Activity_reportPeriod_2 ctx, Category cur) {
		ctx.selectWallet(cur);
	}

	public static Category[] getWallets(Activity_reportPeriod_2 ctx) {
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
	 * Builds one series per wallet and opens the graph screen. kind 0 sends running balances, 1
	 * sends income only and 2 sends expenses only; kinds 1 and 2 also leave out transfers.
	 */
	private void openReportGraph(int kind) {
		
        List iconWallet = new ArrayList();
        // Only system transfer groups with a positive id go into this list; it is used later to
        // drop transfers when kind is not 0.
        FilterGroup ga = FilterGroupUtils.findByKey(SettingKey.SYSTEM_TRANSLATION.getKey(), AppConstants.filterGroups);
        if (ga != null && ga.getId() > 0)
        {
            iconWallet.add(Integer.valueOf(ga.getId()));
        }
        
        ga = FilterGroupUtils.findByKey(SettingKey.SYSTEM_TRANSLATION_FROM.getKey(), AppConstants.filterGroups);
        if (ga != null && ga.getId() > 0)
        {
            iconWallet.add(Integer.valueOf(ga.getId()));
        }
        
        ga = FilterGroupUtils.findByKey(SettingKey.SYSTEM_TRANSLATION_TO.getKey(), AppConstants.filterGroups);
        if (ga != null && ga.getId() > 0)
        {
            iconWallet.add(Integer.valueOf(ga.getId()));
        }
        
        ArrayList<Integer> idCurrencies = new ArrayList<Integer>();
        List listCashes = new ArrayList();
        List titleList = new ArrayList();

        List list_date = new ArrayList();
        // transactions before the start of the selected range
        List list_previous = null;
        // The opening balance sums every transaction before the range, so it exists only when both
        // range ends are set.
        if (startDate != null && endDate != null)
        {
            Date dataStart = FilterUtils.getFirstDate(AppConstants.transactions);
            if (dataStart != null)
            {
                // The window starts one day before the earliest transaction so that transaction is
                // inside it.
                dataStart.setDate(dataStart.getDate() - 1);
                Date fin = (Date)startDate.clone();
                // The window ends one second before startDate, so transactions at startDate count
                // in the range and not in the opening balance.
                fin.setSeconds(fin.getSeconds() - 1);
                
                list_previous = FilterUtils.filterByDate(dataStart, fin, AppConstants.transactions);
            }
        }
        for (int j = 0; j < walletsById.size(); j++)
        {
            Integer walletId = (Integer)walletsById.keyAt(j);
            // dates are collected only while no dates have been collected yet
            List list_date2 = list_date.size() == 0 ? list_date : null;
            
            Double sdo = Double.valueOf(0.0D);
            List list_cur_id = (List)walletsById.get(walletId.intValue());
            if (list_cur_id == null)
            {
                list_cur_id = new ArrayList();
            }
            // Negative ids are not groups; the id alone is the wallet list. -1 is the entry for
            // transactions without a wallet.
            if (walletId.intValue() < 0)
            {
                list_cur_id = new ArrayList();
                list_cur_id.add(walletId);
            }
            
            
        if (list_previous != null && list_previous.size() > 0)
        {
            List list_transaction = new ArrayList();
            for (int k = 0; k < list_cur_id.size(); k++)
            {
                List temp_list = FilterUtils.filterByWallet((Integer)list_cur_id.get(k), list_previous);
                if (temp_list != null) list_transaction.addAll(temp_list);
            }

            Double dv = FilterUtils.sum(list_transaction);
            if (dv == null) dv = sdo;
            sdo = dv;
        }
        
        // For the running total, the start value also includes stored balances. For -1 that is the
        // amount of every account; for a positive wallet it is the amount of each of its
        // categories.
        if (kind == kindAll)
        {
            if (walletId.equals( -1)) {
          
            for (Account a : (List<Account>) AppConstants.accounts)
            {
                if (a.getAmount() != null) sdo = Double.valueOf(sdo.doubleValue() + a.getAmount());
            }
           } else if(walletId.intValue()>0) {
            for (Integer cid : (List<Integer>)list_cur_id)
            {
            	Category c = TransactionUtils.findCategory(cid, AppConstants.categories);
                if (c != null && c.getAmount() != null) sdo = Double.valueOf(sdo.doubleValue() + c.getAmount());
            }
           }
        }
        Category cr = null;
        if (walletId.intValue() > 0) cr = TransactionUtils.findCategory(walletId, AppConstants.categories);
        
        if (cr != null && cr.getName() != null) titleList.add(cr.getName());
        else titleList.add(walletId.intValue() > 0 ? "": "Without currency");
        
        List list_cash2 = new ArrayList();
        
        for (Iterator iterator1 = periodMap.keySet().iterator(); iterator1.hasNext();)
            {
                Long key = (Long)iterator1.next();
                List value = (List)periodMap.get(key);
                // Empty periods outside the range are skipped only when a range is set; periods
                // that have transactions are never skipped here.
                if (value.size() == 0 && startDate != null && endDate != null)
                {
                    Calendar lPer = Calendar.getInstance();
                    lPer.setTimeInMillis(key.longValue());
                    if (periodType.equals(Integer.valueOf(0))) lPer.add(Calendar.DAY_OF_MONTH, 1);
                    if (periodType.equals(Integer.valueOf(1))) lPer.add(Calendar.DAY_OF_MONTH, 7);
                    if (periodType.equals(Integer.valueOf(2))) lPer.add(Calendar.MONTH, 1);
                    if (periodType.equals(Integer.valueOf(3))) lPer.add(Calendar.YEAR, 1);
                    if (lPer.getTime().before(startDate) || key.longValue() > endDate.getTime()) continue;
                }
                List list_transaction1 = value;
                List list_transaction2;
                if (kind > 0)
                {
                    list_transaction2 = new ArrayList();
                    if (kind == kindIncome)
                    {
                        for (Iterator iterator2 = list_transaction1.iterator(); iterator2.hasNext();)
                        {
                            Transaction t = (Transaction)iterator2.next();
                            if (t != null && t.getAmount() != null && t.getAmount().doubleValue() > 0.0D)
                            {
                                list_transaction2.add(t);
                            }
                        }

                    } else
                    if (kind == kindExpense)
                    {
                        for (Iterator iterator3 = list_transaction1.iterator(); iterator3.hasNext();)
                        {
                            Transaction t1 = (Transaction)iterator3.next();
                            if (t1 != null && t1.getAmount() != null && t1.getAmount().doubleValue() < 0.0D)
                            {
                                list_transaction2.add(t1);
                            }
                        }

                    }
                }else {
                    list_transaction2 = list_transaction1;
                }
                List list_transaction3;
                // A positive wallet keeps the transactions of each of its positive ids. -1 keeps
                // only transactions without a wallet, and other negative ids keep everything.
                if (walletId.intValue() > 0)
                {
                    list_transaction3 = new ArrayList();
                    for (Iterator iterator4 = list_cur_id.iterator(); iterator4.hasNext();)
                    {
                        Integer ii = (Integer)iterator4.next();
                        if (ii != null && ii.intValue() > 0)
                        {
                            List temp_list = FilterUtils.filterByWallet(ii, list_transaction2);
                            if (temp_list != null) list_transaction3.addAll(temp_list);
                        }
                    }

                }else
                {
                    if (walletId.equals( -1))
                    {
                        list_transaction3 = FilterUtils.filterByWallet((Integer) null, list_transaction2);
                    } else
                    {
                        list_transaction3 = list_transaction2;
                    }
                }
                // skip transactions of the system transfer groups
                if (kind != 0) 
                {
                    List list_new = new ArrayList();
                    for (Iterator iterator5 = list_transaction3.iterator(); iterator5.hasNext();)
                    {
                        Transaction t2 = (Transaction)iterator5.next();
                        boolean coresp = false;
                        if (t2 != null && t2.getGroupId() != null)
                        {
                            for (Iterator iterator6 = iconWallet.iterator(); iterator6.hasNext();)
                            {
                                Integer jj = (Integer)iterator6.next();
                                if (jj.equals(t2.getGroupId()))
                                {
                                    coresp = true;
                                    break;
                                }
                            }

                        }
                        if (!coresp) list_new.add(t2);
                    }

                    list_transaction3 = list_new;
                }
                // The sum carries across periods. With an opening value of 100 and period sums of
                // 20 and -5, kind 0 stores 120 and 115, while kinds 1 and 2 store 20 and -5. A
                // period with a null sum adds neither a value nor a date.
                Double db = FilterUtils.sum(list_transaction3);
                if (db != null)
                {
                    sdo = Double.valueOf(sdo.doubleValue() + db.doubleValue());
                    if (kind == 0)
                    {
                        list_cash2.add(sdo);
                    } else if (kind > 0) list_cash2.add(db);
                    if (list_date2 != null) list_date2.add(new Date(key.longValue()));
                }
            }
            idCurrencies.add(walletId);

            listCashes.add(list_cash2);
        }
        String date_format = "MM.yyyy";
        if(AppConstants.dateFormatIndex != null && AppConstants.dateFormatIndex < AppConstants.monthDateFormats.length)
        	date_format = AppConstants.monthDateFormats[AppConstants.dateFormatIndex];
		// Day and week charts use day formats, year charts use "yyyy", and month charts use the
		// month format.
		if (periodType.equals(Integer.valueOf(0)) || periodType.equals(Integer.valueOf(1))) {
        	date_format = "dd.MM";
    		if(AppConstants.dateFormatIndex != null && AppConstants.dateFormatIndex < AppConstants.dayDateFormats.length)
        		date_format = AppConstants.dayDateFormats[AppConstants.dateFormatIndex];
		} else if(periodType.equals(Integer.valueOf(3)))
        	date_format = "yyyy";

        String titles[] = (String[])titleList.toArray(new String[titleList.size()]);
        String type = "";
        if (kind == 0) type = getResources().getString(R.string.comm_total);
        else if (kind == 1) type = getResources().getString(R.string.comm_only_income);
        else if (kind == 2) type = getResources().getString(R.string.comm_only_expenses);
        Activity a = new Activity_reportGraph();
        // The extra names must match what the receiving screen reads.
        Intent intent = new Intent(getHostActivity(), Activity_reportGraph.class);
        	if (date_format != null) intent.putExtra("date_format", date_format); 
        if (type != null) intent.putExtra("head", type); 
        if (idCurrencies != null) intent.putIntegerArrayListExtra("list_cur_wal_id", idCurrencies);
        if (list_date != null) intent.putExtra("list_date", (Serializable)list_date);
        if (listCashes != null) intent.putExtra("list_list_cash", (Serializable)listCashes); 
        if (titles != null) intent.putExtra("titles", titles); 
        startActivityForResult(intent, 0);
	}

	public static void openReportGraph(Activity_reportPeriod_2 ctx, int kind) {
		ctx.openReportGraph(kind);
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
	 * Any earlier loader is closed first, and the list's own loading view is shown while the
	 * reload waits 25 ms.
	 */
	private void startReload() {
		stopLoader();
		showLoading();
		new Handler().postDelayed(new DelayedLoadTask(this), 25);
	}
	
	/**
	 * Fills the wallet spinner from the wallet filter. Each wallet is a copy of its category, with
	 * the value from walletValues when there is one.
	 */
	private void loadWallets() {
		wallets = new Category[] {};
		if (TransactionUtils.hasWallets(AppConstants.walletFilter)) {
			
			SparseArray byWallet = TransactionUtils.groupByWallet(AppConstants.walletFilter);
				
			if (byWallet != null && byWallet.size() > 0) {
				
				List<Category> listWallets = new ArrayList<Category>();
				for (int j = 0; j < byWallet.size(); j++) {
					Integer walletId = byWallet.keyAt(j);
					Category category = TransactionUtils.findCategory(
							walletId, AppConstants.categories);
					if (category != null) {
						Category c = (Category)category.copy();
						
						if (AppConstants.walletValues.indexOfKey(walletId) >= 0) {
							
							c.setValue(AppConstants.walletValues.get((int) walletId));
							
						}

						listWallets.add((Category)c.copy());

					}
				}
				
				Collections.sort(listWallets, new CurrencyComparator(this));
				
				wallets = listWallets.toArray(new Category[listWallets.size()]);

				// select first account by default
				if(selectedWallet == null && wallets.length > 1)
					selectedWallet = wallets[0];
				
			}

		}
		
		if(wallets.length == 0) selectedWallet = null;

		// The array has one slot more than there are wallets; the loop fills only the wallet
		// names.
		String[] items = new String[(wallets != null? wallets.length:
				0) + 1];
		if (wallets != null) {
			for (int i = 0; i < wallets.length; i++) {
				Category c = wallets[i];
				items[i] = c.getName()!=null? c.getName(): ""; }
		}
		CurrencySpinnerAdapter adapter = new CurrencySpinnerAdapter(
				getHostActivity(), 2130903066, items);
		adapter.setMode(0);
		walletSpinner.setAdapter(adapter);
		
		selectWallet(selectedWallet);
		
		if (wallets != null && wallets.length >= 1) {
			walletSpinner.setVisibility(View.VISIBLE);
		} else {
			walletSpinner.setVisibility(View.GONE);
		}
		
		if (!AppConstants.walletSpinnerEnabled) {	
			walletSpinner.setVisibility(View.GONE);
		}
		
	}

	public static void rebuildPeriods(Activity_reportPeriod_2 activity_reportPeriod_2) {
		activity_reportPeriod_2.rebuildPeriods();
	}

	
	/**
	 * Rebuilds the period map and the whole list from the current filters and range. Periods are
	 * made from maxDate backwards until they reach minDate, and each is keyed by its start in
	 * milliseconds.
	 */
	private void rebuildPeriods() {
			Date dt = new Date();
			CommonUtils.loadSettings((Context) getHostActivity());
			
			SessionCleaner.clean(getHostActivity());
			CacheCleaner.clean(getHostActivity());
			
			// add date filter summary
			if(hasDateRange()){
				
				// The summary row is rebuilt on each reload so it never shows a stale range.
				rangeLayout.removeAllViews();
				rangeLayout.setVisibility(View.VISIBLE);
				
				TextView labelTextView = new TextView(getHostActivity());
				labelTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				labelTextView.setTextColor(getHostActivity().getResources().getColor(R.color.t1));
				
				TextView summaryTextView = new TextView(getHostActivity());
				summaryTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				summaryTextView.setTextColor(getHostActivity().getResources().getColor(R.color.t2));
				
				String s = "";
				Activity_reportFilter f = new Activity_reportFilter();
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

				CommonUtils.setScaledFontSize(getHostActivity(), labelTextView, Integer.valueOf(18));
				CommonUtils.setScaledFontSize(getHostActivity(), summaryTextView, Integer.valueOf(14));
				
				rangeLayout.addView(labelTextView);
				rangeLayout.addView(summaryTextView);
				
			}else{
			
				rangeLayout.setVisibility(View.GONE);
			
			}

			// when redraw a new list of periods rebuild cache
			periodMap = new TreeMap();
			chartLayout.removeAllViews();

			
			List list = AppConstants.transactions;
			if(startDate != null && endDate != null){
				list = FilterUtils.filterByDate(startDate,
						endDate, list);
			}
			list = FilterUtils.applyFilter(list);

			walletsById = TransactionUtils.groupByWallet(AppConstants.walletFilter);
			
			// test if transactions without accounts were match with filter
			if(FilterUtils.containsWallet(null, AppConstants.transactions)){
				walletsById.put(-1, new ArrayList<Integer>());
			}

			// find min & max date
			Calendar minDate = Calendar.getInstance();
			Calendar maxDate = Calendar.getInstance();

			// With a start date, the newest period is still based on now and not on endDate;
			// periods past endDate are dropped when rows are drawn. Without one, the range runs
			// from the earliest filtered transaction to the latest one or now, whichever is later.
			if(startDate != null){
				
				minDate.setTime(startDate);
				
			}else{
			
				// get min&max range from history range 
				if (list.size() > 0) {
					Collections.sort(list, new TransactionDateComparator(this));
					if (list.get(0) != null)
						minDate.setTimeInMillis(((Transaction) list.get(0)).getDate());
					if (list.get(list.size() - 1) != null)
						maxDate.setTimeInMillis(((Transaction) list.get(list.size() - 1)).getDate());
					if(maxDate.getTime().getTime() < new Date().getTime()) maxDate.setTimeInMillis(new Date().getTime());
				}
			
			}
			
			// Both ends are cut to midnight so that stepping by whole days, weeks, months or years
			// lands on period starts.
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
				// Weeks start on Monday unless weekStartsMonday is set to false. If that start is
				// already past, one week is added so the current week is covered.
				maxDate.set(Calendar.DAY_OF_WEEK,
						AppConstants.weekStartsMonday != null
								&& !AppConstants.weekStartsMonday ? Calendar.SUNDAY
								: Calendar.MONDAY);
				if (maxDate.getTime().before(new Date()))
					maxDate.add(Calendar.DAY_OF_MONTH, 7);
			}
			// shift for month
			else if (periodType == 2) {
				maxDate.set(Calendar.DAY_OF_MONTH, 1);
				maxDate.add(Calendar.MONTH, 1);
			}
			// shift for year
			else if (periodType == 3) {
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
			
			// Without a range and with no transactions, both ends are today at midnight. Only the
			// day type gets a period then, because its maxDate is one day later.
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

				List list_sums = FilterUtils.filterByPeriod(
						dateStart.getTimeInMillis(), maxDate.getTimeInMillis(),
						list);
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

			Logger.log(this.getClass(), " -> reload(), map_periods: " + periodMap.size());

			PeriodView totalItem = null;
			// The total row appears only when there is more than one period.
			if(periodMap.size() > 1){
				// add cumulative record include all transactions
				totalItem = addTotalItem(chartLayout, periodMap);
			}
			
			addPeriodButtons(chartLayout, periodMap, 0, pageSize);
			
			chartLayout.setVisibility(View.VISIBLE);

			// total record is the only item in the list
			if (totalItem != null && chartLayout.getChildCount() == 1) {
				totalItem.setBackgroundResource(2130837621);
			}

			// Button icons change depending on whether there is more than one period.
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
				totalItem.post(new SelectFirstPeriodTask(this, totalItem));
			}

			stopLoader();

			Logger.log(this.getClass(), " -> reload(): " + (new Date().getTime() - dt.getTime()));
			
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
	
	private void hideLoading(){
		
		// Only a visible loading view is hidden, so repeated calls do nothing.
		if(loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE){
			
			loadingIcon.clearAnimation();
		
			loadingLayout.setVisibility(View.GONE);
			
		}
		
	}

	
	/**
	 * Prefers the activity saved in onAttach and falls back to getActivity().
	 */
	private Activity getHostActivity(){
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

	private void startLoader(){
		
		// One loader is made lazily and reused for every later show.
		if(loader == null) loader = new ProgressHelper();
		loader.show(getHostActivity());
		
	}
	
	private void stopLoader(){
		
		if(loader != null){
			loader.hide();
		}
		
	}

	public static void loadWallets(Activity_reportPeriod_2 activity_reportPeriod_2) {
		activity_reportPeriod_2.loadWallets();
	}

	public static void stopLoader(Activity_reportPeriod_2 activity_reportPeriod_3) {
		activity_reportPeriod_3.stopLoader();
	}
	
	/**
	 * Any child that returns RESULT_OK resets the range, because requestCode is not checked.
	 * Missing or non-positive dates stay null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		if(resultCode == Activity.RESULT_OK){
			
			Activity_reportFilter filter = new Activity_reportFilter();
			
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
				startDate = null;
				endDate = null;
			}
			
			
			// arrange if dates are in wrong order
			if (startDate != null && endDate != null) {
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


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View v = inflater.inflate(
                R.layout.report_period_activity2, container, false);
		
		CommonUtils.configureWindow(getHostActivity(), false);

		// initialize array if it is first start
		if (periodType == null)
			periodType = 0;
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
		CurrencySpinnerAdapter amountUnitAdapter = new CurrencySpinnerAdapter(
				getHostActivity(), 2130903066, new String[] {});
		amountUnitAdapter.setMode(0);
		walletSpinner.setAdapter(amountUnitAdapter);
		walletSpinner.setBackgroundResource(2130837746);
		walletSpinner.setOnItemSelectedListener(new CurrencySelectListener(this));
		
		titleView.setText(R.string.filterAccount);

		periodFrame.setOnClickListener(new FilterClickListener2(this));
		
		
		// setup spinner
		String[] periodValues = getHostActivity().getResources().getStringArray(R.array.report_period_options);
		ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(getHostActivity(), 
		        2130903071,
		        periodValues);
		// Specify the layout to use when the list of choices appears
		periodAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
		// Apply the adapter to the spinner
		periodSpinner.setAdapter(periodAdapter);
		periodSpinner.setBackgroundResource(2130837621);
		periodSpinner.setSelection(periodType);
		
		scrollView.post(new ScrollIndentTask(this));
		
		// Date Filter text view
		rangeLayout.setMinimumHeight(AppConstants.rowHeight);
		rangeLayout.setOnClickListener(new SummaryClickListener2(this));

		// setup wallet text view
		walletLabel.setText(R.string.accountAccount);

		buttonPrevious.setOnClickListener(new FirstButtonClickListener(this));
		buttonNext.setOnClickListener(new SecondButtonClickListener(this));
		buttonFilter.setOnClickListener(new ThirdButtonClickListener(this));
		
	    actionButton.setOnClickListener(new ActionClickListener(this));
		
	    // get date format
		dateFormat = CommonUtils.getDateFormat((Context) getHostActivity());
                
        // The indent is the screen height less the header and one row.
        scrollView.offset = AppConstants.screenHeight - CommonUtils.getHeaderHeight(getHostActivity()) - AppConstants.rowHeight;
		
		CommonUtils.setFontSize(walletLabel, Integer.valueOf(18));
		CommonUtils.setScaledFontSize(getHostActivity(), titleView, Integer.valueOf(18));
		CommonUtils.setSpinnerFontSize(periodSpinner, Integer.valueOf(14));
		CommonUtils.setSpinnerFontSize(walletSpinner, Integer.valueOf(18));
		
		ViewStyler st = new ViewStyler();
        st.styleHeader(getHostActivity(), headerFrame);
		
        return v;
	}
	
	@Override
	public void onDestroy(){
		
		super.onDestroy();

		if(dialog != null) dialog.dismiss();
        
		stopLoader();
		hideLoading();
		
		
	}
	
	@Override
	public void onPause(){
		
		super.onPause();
		
		// hide loader in case of closed activity
        if(dialog != null) dialog.dismiss();

	}
	
	
	@Override
	public void onResume(){
		
		super.onResume();

		Logger.log(this.getClass(), " -> onResume()");

		// A reload runs only after onCreateView has bound the views.
		if(walletSpinner != null){
			stopLoader();
			showLoading();
			new Handler().postDelayed(new ResumeReloadTask(this), 25);
		}
		
	}
	
	@Override
	public void onStart(){
		
		super.onStart();

		Tracker.start(getHostActivity());
		
	}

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
