/*
 * Shows balances per group of accounts, for one purse or for all purses, converted toward the
 * currency of an account chosen in a spinner. onCreate takes the purse from the intent's
 * "purse_id" and the chosen account from saved state or "currency_wallet_id". onResume picks the
 * accounts in scope and groups them. It sums each group's transactions and starting cash into the
 * balances SparseArray, keyed by group id, with -1 for amounts matched to no group. It then
 * rebuilds the spinner from the groups of all accounts, selects the chosen one and calls
 * showTotals, which draws one row per balance plus a divider and a summary total.
 */
package my.wallets.lite;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import my.wallets.lite.view.SpinnerMD;

import unnamed.Account;
import unnamed.AppHelper;
import unnamed.Amounts;
import unnamed.CurrencyInfo;
import unnamed.CurrencyLookup;
import unnamed.CurrencyRate;
import unnamed.DispatchWrapper;
import unnamed.DisplayHelper;
import unnamed.GroupComparator;
import unnamed.ItemSelectedListener;
import unnamed.ItemUtils;
import unnamed.NavigationClickListener;
import unnamed.PurseListFragment;
import unnamed.Purse;
import unnamed.SortComparator;
import unnamed.StringListAdapter;
import unnamed.ValueRowView;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;

public class Activity_infoPurse extends ActivityBase {
    public static final int defaultId;
    public SpinnerMD purseSpinner;
    /**
     * Groups offered by the spinner, in spinner order. onResume rebuilds it only when it finds
     * distinct groups, so it stays null until then.
     */
    public Account[] purses;
    public Button backButton;
        /**
         * Maps a group key (an Account id, or -1 for the unmatched row) to its Double balance;
         * groups with a zero balance are left out. onResume writes it and showTotals reads it.
         */
        public SparseArray balances;
        public LinearLayout rowsLayout;
    /**
     * The account whose currency the totals are converted to and whose title labels them. It comes
     * from saved state, from the intent, or from the first spinner group.
     */
    public Account selectedPurse;
    public TextView titleView;
    /**
     * The purse from the intent; null, or an id below 1, means all purses are in scope.
     */
    public Purse purse;
    /**
     * Clears rowsLayout and redraws it. When no account is chosen, or the chosen one has no
     * currency, the layout stays empty. Each balance gets a multiplier: the rate from the row
     * account's currency to the target currency when the two differ and a rate is found, otherwise
     * 1.0. The summary adds each row's scaledValue and is coloured by its sign.
     */
    public final void showTotals(ArrayList< Account > items, ArrayList<  CurrencyRate  > rates)
    {
        this.rowsLayout.removeAllViews();
        if (this.selectedPurse != null)
        {
            Integer currencyId = this.selectedPurse.currencyId;
            if (currencyId != null)
            {
                double scaledTotal = 0.0;
                String totalLabel = this.selectedPurse.title;
                CurrencyInfo targetCurrency  =  CurrencyLookup.findById( currencyId );

                for (int i = 0; i < this.balances.size(); i++)
                {
                    int itemId = this.balances.keyAt(i);
                    Double balance = (Double) this.balances.get(itemId);

                    Account purseItem= null;
                    Double rateValue= null;

                    // Only positive keys are looked up, so the -1 row always gets multiplier 1.0
                    // and an empty name.
                    if ( itemId>0 && targetCurrency !=null)
                    {
                        purseItem= AppHelper.findItemById(itemId, items);
                        if ( purseItem!=null && purseItem.currencyId!=null)
                        {
                            // An account in the target currency needs no rate; rateValue stays
                            // null and becomes 1.0 below.
                            if ( !purseItem.currencyId.equals(this.selectedPurse.currencyId))
                            {
                                CurrencyInfo rowCurrency  =  CurrencyLookup.findById( purseItem.currencyId );
                                if ( rowCurrency!=null)
                                {
                                    // The rate is matched by the row currency code and the target
                                    // code; with no match, the row is shown unconverted.
                                    CurrencyRate rateItem  =  AppHelper.findByNameAndCode( rowCurrency.code,  targetCurrency.code , rates);
                                    if ( rateItem!=null)
                                    {
                                        rateValue= rateItem.rate;
                                    }
                                }
                            }
                        }
                    }

                    Double multiplier= (rateValue==null)? Double.valueOf(1.0): rateValue;
                    String itemName= (purseItem!=null)? purseItem.title:"";

                    ValueRowView rowView= new ValueRowView(this, balance, itemName, totalLabel, multiplier);
                    rowsLayout.addView( rowView, -1, -2);
                    scaledTotal+= rowView.scaledValue;

                }
                LinearLayout dividerRow= new LinearLayout(this);
                dividerRow.setOrientation(LinearLayout.HORIZONTAL);
                dividerRow.setGravity(Gravity.END);
                TextView separator= new TextView(this);
                separator.setTextSize(6.0F);
                separator.setText("______________________________________________________________________");
                separator.setTextColor(getResources().getColor(R.color.text_secondary));
                separator.setGravity(Gravity.END);


                LinearLayout summaryRow= new LinearLayout(this);
                summaryRow.setOrientation(LinearLayout.HORIZONTAL);
                summaryRow.setGravity(Gravity.END);
                TextView amountText= new TextView(this);
                amountText.setSingleLine(true);
                // A total below 0.0 uses negativeColor; 0.0 and above use positiveColor.
                amountText.setTextColor(scaledTotal <0.0?WalletConstants.negativeColor: WalletConstants.positiveColor);
                amountText.setGravity(Gravity.END);

                TextView labelText= new TextView(this);
                labelText.setTextColor(getResources().getColor(R.color.text_secondary));
                labelText.setGravity(Gravity.END);
                labelText.setMinWidth(WalletConstants.minTextWidth+ WalletConstants.smallPadding);
                labelText.setPaddingRelative(WalletConstants.tinyPadding,0,WalletConstants.tinyPadding,0);
                // The label is defaulted only after it has gone to the rows, so rows can receive
                // null while the summary receives an empty string.
                if ( totalLabel==null) totalLabel="";
                amountText.setText(WalletConstants.amountFormat.format(scaledTotal));
                labelText.setText(totalLabel);
                dividerRow.addView(separator, -1, -2);
                summaryRow.addView(amountText);
                summaryRow.addView(labelText);
                rowsLayout.addView( dividerRow, -1, -2);
                rowsLayout.addView( summaryRow, -1, -2);
                summaryRow.setPaddingRelative(WalletConstants.smallPadding, 0, WalletConstants.smallPadding, 0);
                DisplayHelper.applyTextSize(amountText, 16);
                DisplayHelper.applyTextSize(labelText, 16);
            }
        }
    }
    /**
     * Finds the spinner index whose id equals item's id, treating a null id as 0, and selects it.
     * No match, a null item or a null array selects index 0. Example: for purses with ids 3, 7 and
     * 9, item id 7 selects index 1, while item id 5 runs past the end and falls back to 0.
     */
    public final void selectPurse(Account item)
    {
        int i = 0;
        int itemId;
        if ( item!=null && purses!=null)
        {
            itemId= (item.id!=null)? item.id.intValue():0;

                while (i < purses.length)
                {
                    int reportId= (purses[i].id!=null)? purses[i].id.intValue():0;
                        if ( reportId== itemId)
                        {
                            break;
                        }
                    i++;
                }
                if ( i>= purses.length)
                {
                    i=0;
                }

        }

        this.purseSpinner.setSelection(i);
    }
    static
    {
        defaultId = 0;
    }

    /**
     * Saved state is read before the intent, so a restored choice wins; "currency_wallet_id" is
     * used only on a fresh start and only when positive. The key "purse_id" means two things: in
     * saved state it holds the chosen account id, and in the intent it holds the purse id.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_info);

        int itemId ;
        boolean restored = false;
        DisplayHelper.initDefault(this, Boolean.valueOf(false));
        // Loaded here only to resolve the chosen account; onResume loads the list again.
        ArrayList<Account> allWallets = WalletHelper.getAllWallets(this);

        if ( savedInstanceState!=null)
        {
            if ( savedInstanceState.containsKey("purse_id"))
            {
                itemId= savedInstanceState.getInt("purse_id");
                this.selectedPurse= AppHelper.findItemById(itemId,allWallets);
            }
            restored = true;
        }
       Intent intent= getIntent();
        Bundle bundle= intent.getExtras();

        if ( bundle!=null )
        {
            if ( bundle.containsKey("purse_id"))
            {
                itemId= bundle.getInt("purse_id");
                this.purse= DispatchWrapper.getById(itemId, WalletConstants.pursesById);
            }
            if (!restored && bundle.containsKey("currency_wallet_id"))
            {
                itemId= bundle.getInt("currency_wallet_id");
                if ( itemId > 0 && this.selectedPurse==null)
                {
                    this.selectedPurse= AppHelper.findItemById(itemId, allWallets);
                }
            }
        }
        purseSpinner= (SpinnerMD)findViewById(R.id.infoPurse_purseSpinner);
        rowsLayout= (LinearLayout)findViewById(R.id.infoPurse_rowsLayout);
        titleView= (TextView)findViewById(R.id.infoPurse_titleView);
        backButton= (Button)findViewById(R.id.infoPurse_backButton);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayHelper.applyDialogWindow(getWindow(), WalletConstants.baseUnit * 5, 0, null, null, 0);

        // Starts with an empty adapter; onResume replaces it with one that holds the group titles.
        StringListAdapter adapter = new StringListAdapter(this, R.layout.spinner_header_item, new String[0]);
        adapter.displayMode = 2;
        this.purseSpinner.setAdapter(adapter);

        this.purseSpinner.setBackgroundResource(R.drawable.spinner_background);
        this.purseSpinner.setOnItemSelectedListener(new ItemSelectedListener(4, this));
        this.backButton.setOnClickListener(new NavigationClickListener(2, this));

        DisplayHelper.applyTextSize(titleView, 18);
        DisplayHelper.applyTextSize(purseSpinner, 18);
        AppHelper.setTextColorFor(this, titleView);
    }

    /**
     * Recomputes everything on each resume in this order: accounts in scope, groups, per-group
     * transaction lists, balances, spinner, then drawing. showTotals runs last because it reads
     * balances and selectedPurse, which are set above.
     */
    @Override
    public final void onResume()
    {
            super.onResume();
            if (DisplayHelper.restartIfExpired(this)) {
                return;
            }
            WalletConstants.pausedAt = null;
            ArrayList< Account > items= WalletHelper.getAllWallets(this);
            ArrayList<CurrencyRate > rates= WalletDbUtils.loadAllRates(this);

            DispatchWrapper dispatchHelper= new DispatchWrapper(18);

            // The single-purse title is used only when a purse with id 1 or more was passed.
            this.titleView.setText( getResources().getString((this.purse != null && this.purse.id >= 1)?R.string.title_purse_info: R.string.title_purses_info));

            Purse purse = this.purse;
            // When no single purse is shown, this flag sets the scope. True takes every account
            // and every purse's starting cash. False keeps only accounts of purses that
            // withoutDeleted returns and skips the starting cash of hidden purses.
            boolean inAllPurses = PurseListFragment.draggable;
            SparseArray groupMap = new SparseArray();
            SparseArray  amountMap = new SparseArray();

            ArrayList<Account> targetItems;

            if ( purse!= null && purse.id>0)
            {
                targetItems= AppHelper.filterByPeriod( purse.id, items);
            }
            else
            {
               if ( !inAllPurses)
               {
                   ArrayList<Purse> filteredPurses= DispatchWrapper.withoutDeleted(WalletConstants.purses);
                   if ( filteredPurses== null || items==null)
                       targetItems= null;
                   else
                   {
                       // The shared items list is sorted in place, and the early break below
                       // relies on ascending purse order; an item with a null purseId is skipped.
                       // Example: for purses 2 and 5 and item purseIds 1, 2, 2, 5, 7, the pass for
                       // 2 skips 1, takes both 2s and stops at 5, and the pass for 5 takes only
                       // the 5.
                       Collections.sort(items, new SortComparator(8));
                       ArrayList<Account> itemSubset= new ArrayList<>();
                       for ( Purse p: filteredPurses)
                       {
                           // items are sorted by purse, so stop once past this purse
                           for (Account item : items)
                           {
                               if ( item==null) continue;

                               if ( item.purseId== null || item.purseId.intValue()< p.id) continue;
                               if ( item.purseId.intValue() > p.id) break;
                               itemSubset.add(item);
                           }
                       }
                       targetItems=itemSubset;
                   }
               }
               else
               {
                   targetItems= items;
               }
            }
            // Keys are group Account ids and values are lists of Integer account ids; a null map
            // leaves balances as an empty SparseArray.
            SparseArray itemMap= AppHelper.buildSparseGroupMap(targetItems);

            if (itemMap == null)
            {
              groupMap= null;
            }

            else
            {
                // Clones keep the position changes below from touching the shared items list. Only
                // items whose id is a group key are copied.
                ArrayList<Account> itemsClone = new ArrayList();

                for (Account item: targetItems)
                {
                    if ( itemMap.indexOfKey(item.id)>=0)
                    {
                        itemsClone.add(item.clone());
                    }
                }
                ArrayList typedItemList;
                if ( purse!=null && purse.id>0)
                {
                    // Transactions of the single purse, or every transaction when all purses are
                    // in scope; they are checked against the accounts in scope and later filtered
                    // per group.
                    typedItemList= ItemUtils.filterByTypeSparse( purse.id, WalletConstants.transactionsById);
                }
                else
                {
                    // Gives dispatchHelper an ItemUtils target before it is passed to the
                    // comparator below; this happens only on the all-purses path.
                    ItemUtils itemUtils= (ItemUtils) dispatchHelper.target;
                    dispatchHelper.target= (itemUtils==null)? new ItemUtils():itemUtils;

                    typedItemList= ItemUtils.toList(WalletConstants.transactionsById);

                }

                // The -1 row is added when no account is a group key or when some transactions are
                // not matched by the accounts in scope. Its empty itemMap entry lets the loops
                // below reach it, and its amounts come from the unmapped filters, not from account
                // ids.
                boolean addFakeRow= (itemsClone.size()==0 || AppHelper.hasUnmatchedItems( typedItemList, targetItems));
                if ( addFakeRow )
                {
                    Account item = new Account();
                    item.id = -1;
                    item.title= "";
                    int itemIcon;

                    // The position comes from orderForNothing for a single purse, or from
                    // defaultOrder under key -1 for all purses; with no stored entry, the Account
                    // keeps its default position.
                    if ( purse!=null && purse.id>0)
                    {
                        if ( WalletConstants.orderForNothing.indexOfKey( purse.id)>=0)
                        {
                            itemIcon= WalletConstants.orderForNothing.get(purse.id);
                            item.position= itemIcon;
                        }
                    }
                    else
                    {
                        item.purseId = -1;
                        if ( WalletConstants.defaultOrder.indexOfKey(-1)>=0)
                        {
                            itemIcon= WalletConstants.defaultOrder.get(-1);
                            item.position= itemIcon;
                        }
                    }

                    itemsClone.add(item);
                    itemMap.put(-1, new ArrayList());

                }
                // Stored positions are applied only when no single purse is being shown.
                if ( purse==null || purse.id<1)
                {
                    for (Account reportItem : itemsClone)
                    {
                        if ( reportItem!=null && reportItem.id!=null)
                        {
                            if ( WalletConstants.defaultOrder.indexOfKey( reportItem.id)>=0)
                            {
                                reportItem.position= WalletConstants.defaultOrder.get(reportItem.id.intValue());
                            }
                        }
                    }
                }
                Collections.sort(itemsClone, new GroupComparator(8, dispatchHelper));

                List accounts;

                // Builds each group's transaction list. For -1 it is the unmapped transactions;
                // for a positive id it concatenates the lists of each member account; any other id
                // gets an empty list. Single-purse mode uses filterTwoLevels with the purse id,
                // and all-purses mode uses filterExcludingMappings.
                for (Account reportItem : itemsClone)
                {
                    if (  reportItem==null || reportItem.id==null)
                    {
                        continue;
                    }
                    accounts= (List)  itemMap.get( reportItem.id);
                    if ( accounts==null)
                    {
                        continue;
                    }
                    ArrayList filteredItems = new ArrayList();
                    if ( purse!=null && purse.id>0)
                    {
                        if (  reportItem.id.equals(-1))
                        {
                            filteredItems = ItemUtils.filterTwoLevels( purse.id, null, typedItemList, items);
                        }
                        else if ( reportItem.id.intValue()>0)
                        {
                            for (Integer accountId : (List<Integer>) accounts)
                            {
                                ArrayList subsetItems= ItemUtils.filterTwoLevels(purse.id, accountId,typedItemList, items);
                                if ( subsetItems!=null)
                                    filteredItems.addAll(subsetItems);
                            }
                        }
                    }
                    else if (  reportItem.id.equals(-1))
                    {
                        filteredItems = ItemUtils.filterExcludingMappings(null, typedItemList, items);
                    }
                    else if ( reportItem.id.intValue()>0)
                    {
                        for (Integer accountId : (List<Integer>) accounts)
                        {
                            ArrayList subsetItems=ItemUtils.filterExcludingMappings( accountId,typedItemList, items);
                            if ( subsetItems!= null)
                                filteredItems.addAll(subsetItems);
                        }

                    }
                    // Keeps a null result out of amountMap, so every stored entry is a list.
                    if ( filteredItems ==null) filteredItems= new ArrayList();
                    amountMap.put( reportItem.id, filteredItems);
                }

                // A group's balance is its transaction sum (0 when sumAmounts returns null)
                // combined through Amounts.add with each member account's firstCash. The -1 row
                // also adds the purse's firstCash or, in all-purses mode, the firstCash of each
                // purse in WalletConstants.purses.
                for (Account reportItem : itemsClone)
                {
                    if (  reportItem==null ||  reportItem.id==null) continue;
                    Double itemBalance;
                    Double totalBalance = ItemUtils.sumAmounts((List)  amountMap.get( reportItem.id));
                    if ( totalBalance==null)
                    {
                        itemBalance= Double.valueOf(0.0);
                    }
                    else
                    {
                        itemBalance = totalBalance;
                    }
                    accounts = (List) itemMap.get( reportItem.id );

                    if ( accounts!=null)
                    {
                        for ( Integer id: (List<Integer>) accounts)
                        {
                            Account account= AppHelper.findItemById(id, items);
                            if ( account!=null && account.firstCash!=null)
                            {
                                itemBalance= Double.valueOf(Amounts.add(account.firstCash, itemBalance));
                            }

                        }
                    }

                    if (reportItem.id.equals(-1))
                    {
                        if ( purse!=null && purse.id>0)
                        {
                            if (purse.firstCash!=null)
                            {
                                itemBalance= Double.valueOf(Amounts.add( purse.firstCash, itemBalance));
                            }
                        }
                        else
                        {

                            for ( Purse balancePurse : WalletConstants.purses)
                            {
                                if ( balancePurse.firstCash!=null  && ( inAllPurses || !balancePurse.hidden))
                                {
                                    itemBalance= Double.valueOf(Amounts.add(balancePurse.firstCash, itemBalance));
                                }
                            }
                        }
                    }

                    // Groups that isZero reports as zero are dropped, so showTotals draws no row
                    // for them.
                    if ( DisplayHelper.isZero(itemBalance))
                        continue;

                    groupMap.put(reportItem.id, itemBalance);
                }
            }

            this.balances= groupMap;
            this.balances= (groupMap==null)?new SparseArray():groupMap;

            // The spinner lists groups from all items, not from the filtered ones, with stored
            // positions applied to clones.
            if (AppHelper.hasDistinctGroups(items))
            {
                SparseArray  groupMap2= AppHelper.buildSparseGroupMap(items);
                if ( groupMap2!=null && groupMap2.size()>0)
                {
                    ArrayList itemList= new ArrayList();
                    Account reportItem, group;
                    int itemId;

                    for (int n=0; n< groupMap2.size(); n++)
                    {
                        itemId= groupMap2.keyAt(n);
                        reportItem= AppHelper.findItemById(itemId, items);
                        if ( reportItem!=null)
                        {
                            // The stored position is applied to a copy, so the account in items
                            // keeps its own position.
                            group= reportItem.clone();

                            if ( WalletConstants.defaultOrder.indexOfKey(itemId)>=0)
                            {
                                group.position= WalletConstants.defaultOrder.get(itemId);
                            }

                            itemList.add(group.clone());
                        }
                    }

                    Collections.sort(itemList, new GroupComparator(5, this));
                    this.purses= (Account[])itemList.toArray( new Account[ itemList.size()]);

                    // The first group becomes the chosen account only when nothing was chosen and
                    // there are at least two groups.
                    if ( this.selectedPurse==null && purses.length>1)
                    {
                        this.selectedPurse= purses[0];
                    }
                }
            }
            int labelsLength = purses != null ? purses.length : 0;
            // labels is one slot longer than purses and its last slot stays null. Example: 3
            // groups give 4 labels, and with no groups the adapter gets a single null entry.
            String[] labels = new String[++labelsLength];

            if ( purses!=null)
            {
                for (int n=0; n< purses.length; n++)
                {
                    Account label= purses[n];
                    labels[n]= (label.title==null)? "": label.title;
                }
            }
            StringListAdapter stringListAdapter = new StringListAdapter(this, R.layout.spinner_row, labels);
            stringListAdapter.displayMode = 2;
            stringListAdapter.notifyDataSetChanged();
            this.purseSpinner.setAdapter(stringListAdapter);
            // A chosen account that is null or not in the list selects index 0; the spinner is
            // then shown only when at least one group exists.
            this.selectPurse(this.selectedPurse);

            (purses!=null && purses.length>=1?this.purseSpinner:this.purseSpinner).setVisibility(purses!=null && purses.length>=1?View.VISIBLE:View.GONE);

            // Drawn last, from the accounts and rates loaded at the top of this resume.
            this.showTotals(items, rates);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // The chosen account id is stored under "purse_id", and onCreate reads it back as the
        // chosen account, not as the purse.
        if ( this.selectedPurse!=null && this.selectedPurse.id!=null)
        {
            outState.putInt("purse_id", this.selectedPurse.id);
        }
        super.onSaveInstanceState(outState);

    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == 4)
        {
            this.backButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public final void onPause()
    {
        super.onPause();
        WalletConstants.pausedAt= (WalletConstants.pausedAt!=null)?null:Long.valueOf(System.currentTimeMillis());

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
