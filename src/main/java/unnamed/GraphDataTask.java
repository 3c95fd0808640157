/*
 * Builds per-series values for a balance, income or expense graph from the report screen's data,
 * then opens the graph screen with them. It first collects category ids to exclude and the
 * transactions dated before the report period. It then walks each key of the screen's walletsById
 * map and turns the period buckets in periodMap into one value per bucket: mode 0 gives a running
 * balance, mode 1 sums incomes and mode 2 sums expenses. It reads the report period and grouping
 * from static fields of the report screen and shared lists from WalletConstants, so those must be
 * filled before run.
 */
package unnamed;

import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import my.wallets.lite.report.Activity_reportGraph;
import my.wallets.lite.report.Activity_reportPeriod_2;
import my.wallets.lite.R;

public final class GraphDataTask implements Runnable {
    public final List ids;
    public final int mode;
    public final Activity_reportPeriod_2 owner;

    public GraphDataTask(Activity_reportPeriod_2 reportSettings, int mode, ArrayList ids) {
        this.owner = reportSettings;
        this.mode = mode;
        this.ids = ids;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity_reportPeriod_2 reportSettings = this.owner;
        reportSettings.getClass();
        // Categories whose identifiers 1, 2 and 3 resolve to a positive id are dropped from income
        // and expense series; identifiers that don't resolve are skipped.
        ArrayList excludedCategoryIds = new ArrayList();
        Category firstCategory = ItemUtils.findByIdentifier(1, WalletConstants.categories);
        if (firstCategory != null && firstCategory.id > 0) {
            excludedCategoryIds.add(Integer.valueOf(firstCategory.id));
        }
        Category secondCategory = ItemUtils.findByIdentifier(2, WalletConstants.categories);
        if (secondCategory != null && secondCategory.id > 0) {
            excludedCategoryIds.add(Integer.valueOf(secondCategory.id));
        }
        Category thirdCategory = ItemUtils.findByIdentifier(3, WalletConstants.categories);
        if (thirdCategory != null && thirdCategory.id > 0) {
            excludedCategoryIds.add(Integer.valueOf(thirdCategory.id));
        }
        ArrayList<Integer> currencyIds = new ArrayList<>();
        ArrayList cashLists = new ArrayList();
        ArrayList titles = new ArrayList();
        ArrayList dates = new ArrayList();
        // Transactions dated before the report period; they make up the opening balance.
        List earlierTransactions = null;
        if (Activity_reportPeriod_2.startDate != null && Activity_reportPeriod_2.endDate != null) {
            SparseArray transactions = WalletConstants.transactionsById;
            Date firstDate = null;
            // Scans every stored transaction for the earliest date value; with no transactions
            // there is no opening window.
            if (transactions != null && transactions.size() != 0) {
                Long earliest = null;
                for (int i = 0; i < transactions.size(); i++) {
                    Transaction transaction = (Transaction) transactions.valueAt(i);
                    if (earliest == null || transaction.dof < earliest) {
                        earliest = transaction.dof;
                    }
                }
                if (earliest != null) {
                    firstDate = new Date(earliest.longValue());
                }
            }
            if (firstDate != null) {
                // The window runs from one day before the earliest transaction to one second
                // before the period start, so a start at 00:00:00 ends the window at 23:59:59 of
                // the previous day; the start date is cloned so the shared field is not moved.
                firstDate.setDate(firstDate.getDate() - 1);
                Date beforeStart = (Date) Activity_reportPeriod_2.startDate.clone();
                beforeStart.setSeconds(beforeStart.getSeconds() - 1);
                earlierTransactions = ItemUtils.filterByDateRange(firstDate, beforeStart, WalletConstants.transactionsById);
            }
        }
        int mode = this.mode;
        List ids = this.ids;
        // Each map key yields one series, one title and one value list: a positive key is a
        // currency whose mapped list holds wallet ids, and a negative key replaces that list with
        // itself alone. A missing list becomes empty.
        for (int i = 0; i < reportSettings.walletsById.size(); i++) {
            // The date list is handed to each series in turn until one records a date, since
            // emptiness is checked before that series' buckets run.
            Integer currencyId = reportSettings.walletsById.keyAt(i);
            // Dates are collected only once, for the first series.
            List seriesDates = dates.size() == 0 ? dates : null;
            Double balance = 0.0;
            List walletIds = (List) reportSettings.walletsById.get(currencyId.intValue());
            if (walletIds == null) {
                walletIds = new ArrayList();
            }
            if (currencyId.intValue() < 0) {
                ArrayList single = new ArrayList();
                walletIds = single;
                single.add(currencyId);
            }
            // The opening balance is the sum of earlier transactions over the series' wallets; a
            // null sum counts as 0.
            if (earlierTransactions != null && earlierTransactions.size() > 0) {
                ArrayList previous = new ArrayList();
                for (int j = 0; j < walletIds.size(); j++) {
                    ArrayList filtered = ItemUtils.filterExcludingMappings((Integer) walletIds.get(j), earlierTransactions, ids);
                    if (filtered != null) {
                        previous.addAll(filtered);
                    }
                }
                Double previousSum = ItemUtils.sumAmounts(previous);
                balance = previousSum == null ? 0.0 : previousSum.doubleValue();
            }
            // Only the balance graph adds starting cash: for key -1 from every purse, and for a
            // positive key from each of its wallets' accounts. Other modes still carry the opening
            // sum in balance, but only per-bucket sums reach the output.
            if (mode == 0) {
                if (currencyId.equals(-1)) {
                    for (Purse purse : WalletConstants.purses) {
                        if (purse.firstCash != null) {
                            balance = Amounts.add(purse.firstCash, balance.doubleValue());
                        }
                    }
                } else if (currencyId.intValue() > 0) {
                    for (Integer walletId : (List<Integer>) walletIds) {
                        Account account = AppHelper.findItemById(walletId, ids);
                        if (account != null && account.firstCash != null) {
                            balance = Amounts.add(account.firstCash, balance.doubleValue());
                        }
                    }
                }
            }
            String title;
            // Keys of 0 or below are titled as having no currency; a positive key takes its
            // account's title, or an empty string when the account or its title is absent.
            if (currencyId.intValue() > 0) {
                Account account = AppHelper.findItemById(currencyId, ids);
                if (account != null) {
                    title = account.title;
                    if (title == null) {
                        title = "";
                    }
                } else {
                    title = "";
                }
            } else {
                title = "Without currency";
            }
            titles.add(title);
            ArrayList sums = new ArrayList();
            // Bucket order, and so the order of values and dates, follows the key order of
            // periodMap.
            for (Long time : (Set<Long>) reportSettings.periodMap.keySet()) {
                List operations = (List) reportSettings.periodMap.get(time);
                if (operations.size() == 0 && Activity_reportPeriod_2.startDate != null && Activity_reportPeriod_2.endDate != null) {
                    // Empty buckets are stretched by one group period; period 1 adds seven
                    // days.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    if (Activity_reportPeriod_2.periodType.equals(0)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    if (Activity_reportPeriod_2.periodType.equals(1)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    if (Activity_reportPeriod_2.periodType.equals(2)) {
                        calendar.add(Calendar.MONTH, 1);
                    }
                    if (Activity_reportPeriod_2.periodType.equals(3)) {
                        calendar.add(Calendar.YEAR, 1);
                    }
                    // Empty intervals outside the report period are skipped.
                    if (calendar.getTime().before(Activity_reportPeriod_2.startDate) || time > Activity_reportPeriod_2.endDate.getTime()) {
                        // With a weekly grouping, a bucket starting ten days before startDate ends
                        // three days before it and is skipped; a bucket starting after endDate is
                        // skipped too. Non-empty buckets are never skipped here, and an unknown
                        // period type leaves the interval end equal to its start.
                        continue;
                    }
                }
                // Mode 1 keeps positive amounts and mode 2 keeps negative ones; zero and null
                // amounts go in neither, and any other mode above 0 leaves the bucket empty.
                if (mode > 0) {
                    ArrayList bySign = new ArrayList();
                    if (mode == 1) {
                        for (Transaction transaction : (List<Transaction>) operations) {
                            if (transaction != null) {
                                Double amount = transaction.cash;
                                if (amount != null && amount > 0.0) {
                                    bySign.add(transaction);
                                }
                            }
                        }
                    } else if (mode == 2) {
                        for (Transaction transaction : (List<Transaction>) operations) {
                            if (transaction != null) {
                                Double amount = transaction.cash;
                                if (amount != null && amount < 0.0) {
                                    bySign.add(transaction);
                                }
                            }
                        }
                    }
                    operations = bySign;
                }
                // A positive key keeps the union of transactions filtered for each of its positive
                // wallet ids; key -1 is filtered with a null wallet; any other key leaves the
                // bucket unfiltered.
                if (currencyId.intValue() > 0) {
                    ArrayList byWallet = new ArrayList();
                    for (Integer walletId : (List<Integer>) walletIds) {
                        if (walletId != null && walletId.intValue() > 0) {
                            ArrayList filtered = ItemUtils.filterExcludingMappings(walletId, operations, ids);
                            if (filtered != null) {
                                byWallet.addAll(filtered);
                            }
                        }
                    }
                    operations = byWallet;
                } else if (currencyId.equals(-1)) {
                    operations = ItemUtils.filterExcludingMappings(null, operations, ids);
                }
                // Income and expense series drop transactions in the excluded categories; the
                // balance series keeps them.
                if (mode != 0) {
                    ArrayList kept = new ArrayList();
                    for (Transaction transaction : (List<Transaction>) operations) {
                        boolean excluded = false;
                        if (transaction != null && transaction.groupId != null) {
                            Iterator iterator = excludedCategoryIds.iterator();
                            while (iterator.hasNext()) {
                                if (((Integer) iterator.next()).equals(transaction.groupId)) {
                                    excluded = true;
                                    break;
                                }
                            }
                        }
                        if (!excluded) {
                            kept.add(transaction);
                        }
                    }
                    operations = kept;
                }
                Double sum = ItemUtils.sumAmounts(operations);
                // A null sum skips the bucket entirely, recording no value or date. In mode 0 the
                // running balance is recorded: an opening 100 followed by bucket sums 20 and -5
                // gives 120 and 115. Other modes record each bucket sum alone.
                if (sum != null) {
                    balance = Amounts.add(sum, balance.doubleValue());
                    if (mode == 0) {
                        sums.add(balance);
                    } else if (mode > 0) {
                        sums.add(sum);
                    }
                    if (seriesDates != null) {
                        seriesDates.add(new Date(time.longValue()));
                    }
                }
            }
            currencyIds.add(currencyId);
            cashLists.add(sums);
        }
        // The month-year format is chosen by the shared index, else MM.yyyy; daily and weekly
        // groupings switch to a short day format, yearly to yyyy, and monthly keeps the month-year
        // one.
        Integer formatIndex = WalletConstants.dateFormatIndex;
        String dateFormat;
        if (formatIndex != null) {
            int index = formatIndex;
            String[] formats = WalletConstants.monthYearFormats;
            if (index < formats.length) {
                dateFormat = formats[WalletConstants.dateFormatIndex.intValue()];
            } else {
                dateFormat = "MM.yyyy";
            }
        } else {
            dateFormat = "MM.yyyy";
        }
        if (!Activity_reportPeriod_2.periodType.equals(0) && !Activity_reportPeriod_2.periodType.equals(1)) {
            if (Activity_reportPeriod_2.periodType.equals(3)) {
                dateFormat = "yyyy";
            }
        } else {
            Integer shortFormatIndex = WalletConstants.dateFormatIndex;
            if (shortFormatIndex != null) {
                int index = shortFormatIndex;
                String[] formats = WalletConstants.shortDateFormats;
                if (index < formats.length) {
                    dateFormat = formats[WalletConstants.dateFormatIndex.intValue()];
                } else {
                    dateFormat = "dd.MM";
                }
            } else {
                dateFormat = "dd.MM";
            }
        }
        String[] titleArray = (String[]) titles.toArray(new String[titles.size()]);
        String head;
        // The heading follows the mode; a mode above 2 gets an empty heading.
        if (mode == 0) {
            head = reportSettings.getResources().getString(R.string.graph_title_balance);
        } else if (mode == 1) {
            head = reportSettings.getResources().getString(R.string.graph_title_income);
        } else if (mode != 2) {
            head = "";
        } else {
            head = reportSettings.getResources().getString(R.string.graph_title_expenses);
        }
        new Activity_reportGraph();
        // All series travel as parallel extras: key ids, value lists and titles in the same order,
        // plus the one shared date list.
        Intent intent = new Intent(reportSettings.getHostActivity(), Activity_reportGraph.class);
        if (dateFormat != null) {
            intent.putExtra("date_format", dateFormat);
        }
        intent.putExtra("head", head);
        intent.putIntegerArrayListExtra("list_cur_wal_id", currencyIds);
        intent.putExtra("list_date", dates);
        intent.putExtra("list_list_cash", cashLists);
        if (titleArray != null) {
            intent.putExtra("titles", titleArray);
        }
        reportSettings.startActivityForResult(intent, 0);
    }
}
