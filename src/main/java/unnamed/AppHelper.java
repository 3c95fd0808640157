/*
 * Static helpers for wallet data, plus an instance class whose int kind picks the branch of a
 * shared count comparison. The static side empties and reloads the SQLite tables and in-memory
 * caches, creates default transfer groups and example operations, and filters or groups Account
 * lists by purse, currency and title. buildOptionList combines these filters to build an ordered
 * option list, adding synthetic entries with id 0 and id -1, and saves new positions when the
 * order changes. Several filters sort the caller's list in place before scanning it. Instances
 * also serve as Firebase-related callbacks, and resolveThemeColor maps WalletConstants.colorIndex
 * to a color that the view helpers apply.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.components.ComponentRegistrar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import my.wallets.lite.R;

public final class AppHelper implements ValueResolver, RegistrarHook, EventSink, ResultComparator, AnalyticsListener {
	/**
	 * Chooses the branch of compareValues. Only 0, 1 and 2 have their own cases, and every other
	 * value falls to the default branch.
	 */
	public int kind;
	public static AppHelper primaryInstance;
	public static AppHelper secondaryInstance;

	@Override
	public final void onInit() {
	}

	/**
	 * Android log level 3 is DEBUG, so nothing is written unless debug logging is enabled for the
	 * FirebaseCrashlytics tag. The bundle is ignored either way.
	 */
	@Override
	public final void logEvent(Bundle bundle) {
		if (!Log.isLoggable("FirebaseCrashlytics", 3)) {
			return;
		}
		Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
	}

	/**
	 * Kind 18 here, and kinds 12, 9 and 7 from the constructors below, all reach the default
	 * branch of compareValues. Only the int constructor can select cases 0, 1 or 2.
	 */
	public AppHelper() {
		this.kind = 18;
	}

	public AppHelper(int kind) {
		this.kind = kind;
	}

	/**
	 * The options argument is not read. It only fixes kind at 12.
	 */
	public AppHelper(ConfigOptions configOptions) {
		this(12);
	}

	/**
	 * The argument is not stored. It only fixes kind at 9.
	 */
	public AppHelper(Object object) {
		this(9);
	}

	public AppHelper(KindMarker marker) {
		this.kind = 7;
	}

	/**
	 * Failure is only logged with its error, and success does nothing. Both paths return null, so
	 * callers get no value from the task.
	 */
	@Override
	public final Object onTaskComplete(AsyncResult asyncResult) {
		if (!asyncResult.isSuccessful()) {
			Log.e("FirebaseCrashlytics", "Error fetching settings.", asyncResult.getError());
		}
		return null;
	}

	/**
	 * Empties the wallet tables while leaving Settings intact, then drops queued requests for the
	 * five password and position codes. When login data exists, sync data is cleared and every
	 * cache is reloaded before any table is touched.
	 */
	public static void resetDatabase(Context context) {
		// the settings table is never cleared here
		boolean clearSettings = false;
		if (DisplayHelper.hasLoginData()) {
			new SyncManager();
			SyncManager.clearSyncData(context);
			refreshAll(context);
			ExternalStorage.reloadTransfers(context);
			WalletDbUtils.loadAllOperations(context);
			AbstractStyleHolder.reload(context);
			ExternalStorage.reloadCategories(context);
			ArgumentResolver.reloadAll(context);
		}
		// All deletes share one try block. If one delete throws, the remaining tables keep their
		// rows and the exception is only printed.
		SQLiteDatabase database = new DatabaseHelper(context, 1).getWritableDatabase();
		try {
			database.delete("Currency_directly", null, null);
			database.delete("CurrencyWallet", null, null);
			database.delete("Operation", null, null);
			database.delete("Purse", null, null);
			database.delete("Synchlog", null, null);
			database.delete("Translation", null, null);
			database.delete("Groups", null, null);
			if (clearSettings) {
				database.delete("Settings", null, null);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// This sits outside the try, so the database is closed even after a caught delete failure.
		database.close();
		ArgumentResolver.removeRequests(context, SyncKind.PASSWORD_OLD.code);
		ArgumentResolver.removeRequests(context, SyncKind.PASSWORD_NEW.code);
		ArgumentResolver.removeRequests(context, SyncKind.POSITION_CURRENCY_WALLET_ALL.code);
		ArgumentResolver.removeRequests(context, SyncKind.POSITION_CURRENCY_WALLET.code);
		ArgumentResolver.removeRequests(context, SyncKind.POSITION_CURRENCY_WALLET_NOTHING.code);
	}


	/**
	 * Reads a value and a count for param and sets outcome to 0, 1 or -1. Kinds 0 and 2 always ask
	 * for the count with true. Kind 1 and the default branch pass false when the value is
	 * non-zero. The branches differ on ties: with value 5 and count 5, kinds 0 and 1 give -1,
	 * while kind 2 and the default give 1.
	 */
	@Override
	public final CompareResult compareValues(Context context, String param, ValueProvider valueProvider) {
		int count;
		CompareResult result;
		switch (this.kind) {
			case 0:
				result = new CompareResult();
				result.value = valueProvider.getValue(context, param);
				count = valueProvider.getCount(context, param, true);
				result.count = count;
				// When both the value and the count are zero, the outcome is 0 and the ordering
				// test is skipped.
				if (result.value == 0) {
					if (count == 0) {
						result.outcome = 0;
						return result;
					}
				}
				// A tie counts as -1 here. With value 0 and count 3, 0 >= 3 fails, so the outcome
				// is 1.
				if (result.value >= count) {
					result.outcome = -1;
				} else {
					result.outcome = 1;
				}
				return result;
			case 1:
				result = new CompareResult();
				result.value = valueProvider.getValue(context, param);
				// The count flag depends on the value. For value 0 the call passes true, the same
				// as case 0.
				if (result.value != 0) {
					count = valueProvider.getCount(context, param, false);
				} else {
					count = valueProvider.getCount(context, param, true);
				}
				result.count = count;
				if (result.value == 0) {
					if (count == 0) {
						result.outcome = 0;
						return result;
					}
				}
				if (result.value >= count) {
					result.outcome = -1;
				} else {
					result.outcome = 1;
				}
				return result;
			case 2:
				result = new CompareResult();
				result.value = valueProvider.getValue(context, param);
				count = valueProvider.getCount(context, param, true);
				result.count = count;
				if (result.value == 0) {
					if (count == 0) {
						result.outcome = 0;
						return result;
					}
				}
				// The test is reversed relative to cases 0 and 1, so a tie yields 1. With value 7
				// and count 4, 4 >= 7 fails and the outcome is -1.
				if (count >= result.value) {
					result.outcome = 1;
				} else {
					result.outcome = -1;
				}
				return result;
			default:
				result = new CompareResult();
				result.value = valueProvider.getValue(context, param);
				if (result.value != 0) {
					count = valueProvider.getCount(context, param, false);
				} else {
					count = valueProvider.getCount(context, param, true);
				}
				result.count = count;
				if (result.value == 0) {
					if (count == 0) {
						result.outcome = 0;
						return result;
					}
				}
				if (count >= result.value) {
					result.outcome = 1;
				} else {
					result.outcome = -1;
				}
				return result;
		}
	}

	/**
	 * Runs only with login data and at least one wallet. It starts an exchange-rate task for the
	 * currency codes those wallets use.
	 */
	public static void uploadPending(Context context) {
		if (!DisplayHelper.hasLoginData()) {
			return;
		}
		ArrayList<Account> items = WalletHelper.getAllWallets(context);
		if (items == null || items.size() == 0) {
			return;
		}
		// A set keeps each code once, so ten wallets sharing one currency give a single code.
		// Wallets whose currency id has no lookup entry are skipped.
		HashSet<String> codes = new HashSet<>();
		for (Account account : items) {
			CurrencyInfo category = CurrencyLookup.findById(account.currencyId);
			if (category != null) {
				codes.add(category.code);
			}
		}
		// Passing a WeakReference lets the context be garbage-collected while the task runs on the
		// shared thread pool. The only execute argument is an empty string.
		ExchangeRateTask task = new ExchangeRateTask(codes, new WeakReference<>(context));
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
	}

	/**
	 * Gives every listed layout, button, text or image view the current theme color. Null entries
	 * and objects of any other type are skipped, and a null context does nothing.
	 */
	public static void setBackgroundColors(Context context, Object... viewArray) {
		if (context == null) {
			return;
		}
		for (Object object : viewArray) {
			if (object == null) {
				continue;
			}
			int color = resolveThemeColor(context);
			View view;
			// Each match is only upcast to View, so the order of the checks has no effect on the
			// result.
			if (object instanceof RelativeLayout) {
				view = (RelativeLayout) object;
			} else if (object instanceof LinearLayout) {
				view = (LinearLayout) object;
			} else if (object instanceof FrameLayout) {
				view = (FrameLayout) object;
			} else if (object instanceof Button) {
				view = (Button) object;
			} else if (object instanceof TextView) {
				view = (TextView) object;
			} else if (object instanceof ImageView) {
				view = (ImageView) object;
			} else {
				continue;
			}
			view.setBackgroundColor(color);
		}
	}

	/**
	 * Does nothing if either argument is null. Otherwise the text takes the same theme color used
	 * for backgrounds.
	 */
	public static void setTextColorFor(Context context, TextView textView) {
		if (textView == null || context == null) {
			return;
		}
		int color = resolveThemeColor(context);
		textView.setTextColor(color);
	}

	/**
	 * Runs only when there is no login data. It makes sure categories of kinds 1, 2 and 3 exist,
	 * creating any that are missing. Kind 1 is the parent of the other two, so it is resolved
	 * first.
	 */
	public static void ensureDefaultGroups(Context context) {
		int id;
		if (DisplayHelper.hasLoginData()) {
			return;
		}
		Category category1 = ExternalStorage.getCategoryByKind(context, 1);
		Category category2 = ExternalStorage.getCategoryByKind(context, 2);
		Category category3 = ExternalStorage.getCategoryByKind(context, 3);
		if (category1 == null) {
			Category category = new Category();
			category.description = DisplayHelper.getStringResource(context, R.string.group_created_automatically);
			category.setIconId(318);
			category.kind = 1;
			category.name = DisplayHelper.getStringResource(context, R.string.transfers_title);
			List accounts = WalletConstants.categories;
			// The new parent is placed after the cached category list, or at 0 if that list is
			// null. With three cached categories it gets position 3.
			category.position = accounts != null ? accounts.size() : 0;
			// The id of the inserted or existing kind-1 category becomes the parentId of kinds 2
			// and 3 below. The result is unboxed with intValue, so a null id from the insert would
			// throw here.
			id = ExternalStorage.insertCategory(category, context).intValue();
		} else {
			id = category1.id;
		}
		// Kinds 2 and 3 take positions 0 and 1 under the parent. Each is created only if missing,
		// so an existing child keeps its own values.
		if (category2 == null) {
			Category category = new Category();
			category.description = DisplayHelper.getStringResource(context, R.string.group_created_automatically);
			category.setIconId(320);
			category.kind = 2;
			category.name = DisplayHelper.getStringResource(context, R.string.group_transfers_in);
			category.parentId = id;
			category.position = 0;
			ExternalStorage.insertCategory(category, context);
		}
		if (category3 == null) {
			Category category = new Category();
			category.description = DisplayHelper.getStringResource(context, R.string.group_created_automatically);
			category.setIconId(319);
			category.kind = 3;
			category.name = DisplayHelper.getStringResource(context, R.string.group_transfers_out);
			category.parentId = id;
			category.position = 1;
			ExternalStorage.insertCategory(category, context);
		}
	}

	/**
	 * Builds a job configuration that expires one hour after the call. The other values are passed
	 * to BackoffPolicy, NetworkConstraints and JobConfig unchanged.
	 */
	public static JobConfig buildRetryPolicy(AppHelper appHelper) {
		BackoffPolicy policy = new BackoffPolicy(8, 4, 5);
		NetworkConstraints constraints = new NetworkConstraints(true, false, false);
		// getClass throws NullPointerException on a null argument, so a null helper fails here
		// before any config is built.
		appHelper.getClass();
		// 3,600,000 ms is 60 × 60 × 1000, one hour past the current wall-clock time.
		long expiry = 3600000 + System.currentTimeMillis();
		JobConfig jobConfig = new JobConfig(expiry, policy, constraints, 10.0, 1.2, 60);
		return jobConfig;
	}

	/**
	 * Linear scan that returns the first account whose id equals the given id. Null accounts and
	 * null ids are skipped, and null arguments give null rather than an empty result.
	 */
	public static Account findItemById(Integer id, List<Account> accounts) {
		if (id == null || accounts == null) {
			return null;
		}
		for (Account account : accounts) {
			if (account == null) {
				continue;
			}
			Integer itemId = account.id;
			if (itemId == null) {
				continue;
			}
			if (itemId.equals(id)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * Matches on currencyId, not on a parent field. A null argument gives null, while no matches
	 * give an empty list, and callers check for both.
	 */
	public static ArrayList filterByParentId(Integer parentId, ArrayList accounts) {
		if (parentId == null || accounts == null) {
			return null;
		}
		ArrayList result = new ArrayList();
		for (Object object : accounts) {
			Account account = (Account) object;
			if (account == null) {
				continue;
			}
			Integer itemParentId = account.currencyId;
			if (itemParentId == null) {
				continue;
			}
			if (itemParentId.equals(parentId)) {
				result.add(account);
			}
		}
		return result;
	}

	/**
	 * Returns the first rate whose keyFrom matches name and whose keyTo matches code, ignoring
	 * case. Rates with either key null are skipped.
	 */
	public static CurrencyRate findByNameAndCode(String name, String code, List<CurrencyRate> rates) {
		if (rates == null || name == null || code == null) {
			return null;
		}
		for (CurrencyRate rate : rates) {
			if (rate == null) {
				continue;
			}
			String rateName = rate.keyFrom;
			if (rateName == null) {
				continue;
			}
			String rateCode = rate.keyTo;
			if (rateCode == null) {
				continue;
			}
			if (rateName.equalsIgnoreCase(name) && rateCode.equalsIgnoreCase(code)) {
				return rate;
			}
		}
		return null;
	}

	// Sorts the list and returns the items whose period equals the given one
	public static ArrayList filterByPeriod(Integer period, List<Account> accounts) {
		// A null or non-positive period, or a null list, yields null rather than an empty list.
		if (period == null || period.intValue() < 1 || accounts == null) {
			return null;
		}
		// Sorts the caller's list in place, so the caller sees it reordered after this call.
		Collections.sort(accounts, new SortComparator(7));
		ArrayList result = new ArrayList();
		for (Account account : accounts) {
			if (account == null) {
				continue;
			}
			Integer itemPeriod = account.purseId;
			if (itemPeriod == null || itemPeriod.intValue() < period.intValue()) {
				continue;
			}
			// Leaving at the first larger purseId is correct only while SortComparator(7) orders
			// by purseId ascending. Otherwise matching accounts after a larger one would be
			// dropped.
			if (account.purseId.intValue() > period.intValue()) {
				break;
			}
			result.add(account);
		}
		return result;
	}

	/**
	 * Sorts the list in place with SortComparator(9), then groups accounts by title, where a null
	 * title is a valid HashMap key. Each title's first account in sorted order becomes the key,
	 * and its value is the ids of every account sharing that title. Elements must be non-null,
	 * because the grouping loop reads title without a check.
	 */
	public static SparseArray buildSparseGroupMap(List accounts) {
		if (accounts == null) {
			return null;
		}
		Collections.sort(accounts, new SortComparator(9));
		HashMap<String, List<Account>> grouped = new HashMap<String, List<Account>>();
		for (Object object : accounts) {
			Account account = (Account) object;
			List<Account> list = grouped.get(account.title);
			if (list == null) {
				list = new ArrayList<Account>();
			}
			list.add(account);
			grouped.put(account.title, list);
		}
		HashSet<Account> processed = new HashSet<Account>();
		SparseArray result = new SparseArray();
		for (Object object : accounts) {
			Account account = (Account) object;
			if (account == null || account.id == null) {
				continue;
			}
			// Marking the whole group as processed stops the other members from adding their own
			// entries. For A(3,"Cash"), B(5,"Cash"), C(8,"Card") in that order, the result is
			// {3:[3,5], 8:[8]}.
			if (!processed.contains(account)) {
				List<Account> group = grouped.get(account.title);
				processed.addAll(group);
				ArrayList ids = new ArrayList();
				for (Object inner : group) {
					Account item = (Account) inner;
					ids.add(item.id);
				}
				result.put(account.id.intValue(), ids);
			}
		}
		return result;
	}

	/**
	 * A null list gives an empty set. A null id is stored as a null element, which membership
	 * tests later use.
	 */
	public static HashSet collectIds(List accounts) {
		HashSet result = new HashSet();
		if (accounts != null) {
			for (Object object : accounts) {
				Account account = (Account) object;
				result.add(account.id);
			}
		}
		return result;
	}

	/**
	 * Builds the ordered option list for a purse, or for all purses when period is null or not
	 * positive. Each title contributes one account, and synthetic entries are added for "missing"
	 * (id -1) and "several" (id 0). Every entry is a clone with final positions 0 to n-1. If any
	 * position had to change, the new order is saved and caches are reloaded.
	 */
	public static ArrayList buildOptionList(Context context, Integer period, List accounts, ArrayList purchases) {
		boolean needsReorder = false;
		if (period != null && period.intValue() > 0) {
			accounts = filterByPeriod(period, accounts);
		}
		if (accounts == null) {
			return null;
		}
		// buildSparseGroupMap keys on the first account of each title group. The check below
		// therefore keeps exactly one account per title and drops the others.
		SparseArray grouped = buildSparseGroupMap(accounts);
		ArrayList filtered = new ArrayList();
		if (grouped != null) {
			for (Object object : accounts) {
				Account account = (Account) object;
				if (grouped.indexOfKey(account.id.intValue()) >= 0) {
					filtered.add(account);
				}
			}
		}
		boolean hasMissing = false;
		// hasMissing is true when nothing survived the filter, or when a transaction points at no
		// listed account. The transactions come from purchases if given, otherwise from the cached
		// transactions, narrowed to the period when one is set.
		if (filtered.size() == 0) {
			hasMissing = true;
		} else if (period == null || period.intValue() <= 0) {
			if (purchases == null) {
				hasMissing = hasMissingItems(WalletConstants.transactionsById, accounts);
			} else {
				hasMissing = hasUnmatchedItems(purchases, accounts);
			}
		} else {
			ArrayList items = purchases;
			if (purchases == null) {
				items = ItemUtils.filterByTypeSparse(period, WalletConstants.transactionsById);
			}
			hasMissing = hasUnmatchedItems(items, accounts);
		}
		if (hasMissing) {
			Account custom = new Account();
			custom.id = -1;
			custom.title = "";
			filtered.add(custom);
		}
		// This check runs after the -1 entry is added. One real account plus a missing transaction
		// therefore gives size 2, which also adds the 0 entry.
		if (filtered.size() > 1) {
			Account custom = new Account();
			custom.id = 0;
			custom.title = "";
			filtered.add(custom);
		}
		ArrayList result = new ArrayList();
		for (Object object : filtered) {
			Account account = (Account) object;
			if (account == null || account.id == null) {
				continue;
			}
			Account copy = account.clone();
			// Clones carry the period as purseId, or -1 when no positive period was given. The
			// originals are left unchanged.
			copy.purseId = (period != null && period.intValue() >= 1) ? period : -1;
			// With no period, any id found in defaultOrder takes that stored position. With a
			// period, only the 0 and -1 entries read orderForAll or orderForNothing keyed by the
			// period, and real accounts keep their cloned position.
			if (copy.purseId.equals(-1)) {
				if (WalletConstants.defaultOrder.indexOfKey(copy.id.intValue()) >= 0) {
					copy.position = WalletConstants.defaultOrder.get(copy.id.intValue());
				}
			} else if (period != null) {
				if (copy.id.equals(0)) {
					if (WalletConstants.orderForAll != null && WalletConstants.orderForAll.indexOfKey(period.intValue()) >= 0) {
						copy.position = WalletConstants.orderForAll.get(period.intValue());
					}
				} else if (copy.id.equals(-1)) {
					if (WalletConstants.orderForNothing != null && WalletConstants.orderForNothing.indexOfKey(period.intValue()) >= 0) {
						copy.position = WalletConstants.orderForNothing.get(period.intValue());
					}
				}
			}
			result.add(copy);
		}
		// Entries still without a position are placed by default: 0 goes to -1 so it sorts first,
		// and -1 goes to 999 so it sorts last.
		Account allItem = findItemById(0, result);
		if (allItem != null && allItem.position == null) {
			allItem.position = -1;
		}
		Account nothingItem = findItemById(-1, result);
		if (nothingItem != null && nothingItem.position == null) {
			nothingItem.position = 999;
		}
		// Other unpositioned entries get numbers counting up from the list size, in list order.
		// With four entries, the first two without a position get 4 and 5.
		int nextOrder = result.size();
		for (Object object : result) {
			Account item = (Account) object;
			if (item.position == null) {
				item.position = nextOrder;
				nextOrder = nextOrder + 1;
			}
		}
		// After sorting with SortComparator(6), positions are renumbered 0 to n-1. Any entry whose
		// stored position differed from its index sets needsReorder, for example positions
		// [-1,0,999] becoming [0,1,2].
		Collections.sort(result, new SortComparator(6));
		int newOrder = 0;
		while (newOrder < result.size()) {
			Account item = (Account) result.get(newOrder);
			if (!item.position.equals(newOrder)) {
				needsReorder = true;
			}
			item.position = newOrder;
			newOrder++;
		}
		if (needsReorder) {
			WalletHelper.updateWalletPositions(context, result);
			ArgumentResolver.reloadAll(context);
		}
		return result;
	}

	/**
	 * Sorts the caller's list in place with SortComparator(10) and compares the currencyId of the
	 * first and last elements. Fewer than two elements or a null list gives false. The answer
	 * means "more than one currency" only while that comparator orders by currencyId.
	 */
	public static boolean hasDistinctGroups(ArrayList accounts) {
		if (accounts == null) {
			return false;
		}
		if (accounts.size() < 2) {
			return false;
		}
		Collections.sort(accounts, new SortComparator(10));
		return !((Account) accounts.get(accounts.size() - 1)).currencyId.equals(((Account) accounts.get(0)).currencyId);
	}

	/**
	 * Returns true at the first cached transaction whose currencyWalletId is null or not among the
	 * accounts' ids. An empty or null map gives false. A null account list makes every transaction
	 * count as missing.
	 */
	public static boolean hasMissingItems(SparseArray items, List accounts) {
		if (items == null || items.size() == 0) {
			return false;
		}
		HashSet ids = collectIds(accounts);
		for (int index = 0; index < items.size(); index++) {
			Integer accountId = ((Transaction) items.valueAt(index)).currencyWalletId;
			if (accountId == null || !ids.contains(accountId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as hasMissingItems, but over a list of transactions. An empty or null list gives
	 * false, and the first unmatched transaction ends the scan.
	 */
	public static boolean hasUnmatchedItems(List items, List accounts) {
		if (items == null || items.isEmpty()) {
			return false;
		}
		HashSet ids = collectIds(accounts);
		for (Object object : items) {
			Transaction transaction = (Transaction) object;
			if (transaction.currencyWalletId == null) {
				return true;
			}
			if (!ids.contains(transaction.currencyWalletId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks for a different account with the same purseId and currencyId and the same title,
	 * compared ignoring case, or with both titles null. When the given account has no id, the
	 * first title match is returned. Candidates with a null id are skipped, and a candidate with
	 * the same id never counts.
	 */
	public static Account findMatchingItem(Account account, ArrayList accounts) {
		if (account == null || account.currencyId == null || account.purseId == null) {
			return null;
		}
		// filterByPeriod sorts the list in place, so the caller's list is reordered as a side
		// effect of this lookup.
		ArrayList match = filterByPeriod(account.purseId, accounts);
		if (match != null) {
			match = filterByParentId(account.currencyId, match);
		}
		if (match == null || match.size() <= 0) {
			return null;
		}
		for (Object object : match) {
			Account candidate = (Account) object;
			// A title match with the same id moves on to the next candidate, so the account never
			// matches itself.
			if (candidate != null && candidate.title != null && account.title != null && candidate.title.equalsIgnoreCase(account.title)) {
				if (account.id == null) {
					return candidate;
				}
				if (candidate.id == null) {
					continue;
				}
				if (!account.id.equals(candidate.id)) {
					return candidate;
				}
				continue;
			} else if (candidate != null && candidate.title == null && account.title == null) {
				if (account.id == null) {
					return candidate;
				}
				if (candidate.id == null) {
					continue;
				}
				if (!account.id.equals(candidate.id)) {
					return candidate;
				}
			}
		}
		return null;
	}

	/**
	 * Compares title, currencyId, firstCash and purseId after normalising nulls. A null or empty
	 * title becomes "", and a null number becomes zero, so null and 0 count as equal. Both
	 * accounts must be non-null.
	 */
	public static boolean isSameItem(Account account1, Account account2) {
		String title1 = account1.title != null && account1.title.length() > 0 ? account1.title : "";
		String title2 = account2.title != null && account2.title.length() > 0 ? account2.title : "";
		Integer parentId1 = account1.currencyId != null ? account1.currencyId.intValue() : 0;
		Integer parentId2 = account2.currencyId != null ? account2.currencyId.intValue() : 0;
		Double amount1 = account1.firstCash != null ? account1.firstCash : 0.0;
		Double amount2 = account2.firstCash != null ? account2.firstCash : 0.0;
		Integer period1 = account1.purseId != null ? account1.purseId.intValue() : 0;
		Integer period2 = account2.purseId != null ? account2.purseId.intValue() : 0;
		if (!title1.equals(title2)) {
			return false;
		}
		if (!parentId1.equals(parentId2)) {
			return false;
		}
		// Double.equals compares bit patterns, so 0.0 and -0.0 differ while two NaN amounts count
		// as equal.
		if (!amount1.equals(amount2)) {
			return false;
		}
		return period1.equals(period2);
	}

	// Builds sample operations for the first purses and the known category types, then stores them
	public static void buildNotifications(Context context, ArrayList purses, ArrayList accounts, List categories) {
		// Needs a context, at least one purse and a category list. A null accounts list is
		// allowed, and then no account ids are found.
		if (context == null || purses == null || purses.size() == 0 || categories == null) {
			return;
		}
		// Fills four purse slots. When fewer purses exist, each missing slot repeats the previous
		// one, so with two purses, slots 2 and 3 both hold purses[1].
		Purse purse0 = (Purse) purses.get(0);
		Purse purse1 = purse0;
		if (purses.size() > 1) {
			purse1 = (Purse) purses.get(1);
		}
		Purse purse2 = purse1;
		if (purses.size() > 2) {
			purse2 = (Purse) purses.get(2);
		}
		Purse purse3 = purse2;
		if (purses.size() > 3) {
			purse3 = (Purse) purses.get(3);
		}
		// Each slot takes the id of the first account in its purse, or null when none exists.
		// filterByPeriod also re-sorts accounts on each call.
		ArrayList filtered = filterByPeriod(purse0.id, accounts);
		ArrayList items1 = filterByPeriod(purse1.id, accounts);
		ArrayList items2 = filterByPeriod(purse2.id, accounts);
		ArrayList items3 = filterByPeriod(purse3.id, accounts);
		Integer period1 = null;
		if (filtered != null && filtered.size() > 0) {
			period1 = ((Account) filtered.get(0)).id;
		}
		// The second account of the first purse, falling back to its first account when the purse
		// holds only one.
		Integer nextPeriod1 = period1;
		if (filtered != null && filtered.size() > 1) {
			nextPeriod1 = ((Account) filtered.get(1)).id;
		}
		Integer period2 = null;
		if (items1 != null && items1.size() > 0) {
			period2 = ((Account) items1.get(0)).id;
		}
		Integer period3 = null;
		if (items2 != null && items2.size() > 0) {
			period3 = ((Account) items2.get(0)).id;
		}
		Integer period4 = null;
		if (items3 != null && items3.size() > 0) {
			period4 = ((Account) items3.get(0)).id;
		}
		ArrayList notifications = new ArrayList();
		Integer serviceId = null;
		Integer fuelId = null;
		Integer taxiId = null;
		Integer healthId = null;
		Integer entertainingId = null;
		Integer cashId = null;
		Integer dressId = null;
		Integer transferId = null;
		// Categories are picked by iconId. When several share an icon, the last one in the list
		// wins. An operation group is created only if its category was found.
		for (Object object : categories) {
			Category category = (Category) object;
			int categoryId = category.iconId;
			if (categoryId == 7) {
				serviceId = category.id;
			} else if (categoryId == 6) {
				taxiId = category.id;
			} else if (categoryId == 4) {
				fuelId = category.id;
			} else if (categoryId == 20) {
				healthId = category.id;
			} else if (categoryId == 103) {
				entertainingId = category.id;
			} else if (categoryId == 224) {
				cashId = category.id;
			} else if (categoryId == 41) {
				dressId = category.id;
			} else if (categoryId == 23) {
				transferId = category.id;
			}
		}
		// Dates are offsets from the moment of the call. If called at 12:00, the first service
		// operation is dated 15:36 seven days earlier, and the wash three days earlier at 12:34.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR, 4);
		cal.add(Calendar.MINUTE, -24);
		if (serviceId != null) {
			cal.add(Calendar.DATE, -7);
			Transaction tx1 = new Transaction();
			tx1.cash = -80.5;
			tx1.groupId = serviceId;
			tx1.dof = cal.getTimeInMillis();
			tx1.purseId = purse0.id;
			tx1.currencyWalletId = period1;
			tx1.description = DisplayHelper.getStringResource(context, R.string.example_car_service);
			notifications.add(tx1);
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.DATE, -3);
			cal2.add(Calendar.MINUTE, 34);
			Transaction tx2 = new Transaction();
			tx2.cash = -16.1;
			tx2.groupId = serviceId;
			tx2.description = DisplayHelper.getStringResource(context, R.string.example_car_wash);
			tx2.dof = cal2.getTimeInMillis();
			tx2.purseId = purse0.id;
			tx2.currencyWalletId = period1;
			notifications.add(tx2);
		}
		cal = Calendar.getInstance();
		cal.add(Calendar.HOUR, -2);
		cal.add(Calendar.MINUTE, 14);
		if (taxiId != null) {
			cal.add(Calendar.DATE, -4);
			Transaction tx1 = new Transaction();
			tx1.cash = -45.33;
			tx1.groupId = taxiId;
			tx1.dof = cal.getTimeInMillis();
			tx1.purseId = purse0.id;
			tx1.currencyWalletId = nextPeriod1;
			tx1.description = DisplayHelper.getStringResource(context, R.string.example_taxi);
			notifications.add(tx1);
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.DATE, -1);
			cal2.add(Calendar.MINUTE, 14);
			Transaction tx2 = new Transaction();
			tx2.cash = -32.0;
			tx2.groupId = taxiId;
			tx2.dof = cal2.getTimeInMillis();
			tx2.purseId = purse0.id;
			tx2.currencyWalletId = nextPeriod1;
			tx2.description = DisplayHelper.getStringResource(context, R.string.example_taxi);
			notifications.add(tx2);
			Calendar cal3 = Calendar.getInstance();
			cal3.add(Calendar.DATE, -2);
			cal3.add(Calendar.MINUTE, 150);
			Transaction tx3 = new Transaction();
			tx3.cash = -78.9;
			tx3.groupId = taxiId;
			tx3.dof = cal3.getTimeInMillis();
			tx3.purseId = purse0.id;
			tx3.currencyWalletId = period1;
			tx3.description = DisplayHelper.getStringResource(context, R.string.example_taxi_airport);
			notifications.add(tx3);
		}
		Calendar cal2 = Calendar.getInstance();
		cal2.add(Calendar.HOUR, 12);
		cal2.add(Calendar.MINUTE, 2);
		if (fuelId != null) {
			cal2.add(Calendar.DATE, -5);
			Transaction tx1 = new Transaction();
			tx1.cash = -78.0;
			tx1.groupId = fuelId;
			tx1.dof = cal2.getTimeInMillis();
			tx1.purseId = purse0.id;
			tx1.currencyWalletId = period1;
			tx1.description = DisplayHelper.getStringResource(context, R.string.example_fuel);
			notifications.add(tx1);
		}
		// The first health operation adds a second three-day step, so it lands six days back and
		// twelve hours earlier, plus 15 minutes.
		Calendar cal3 = Calendar.getInstance();
		cal3.add(Calendar.DATE, -3);
		cal3.add(Calendar.HOUR, -12);
		cal3.add(Calendar.MINUTE, 15);
		if (healthId != null) {
			cal3.add(Calendar.DATE, -3);
			Transaction tx1 = new Transaction();
			tx1.cash = -55.0;
			tx1.groupId = healthId;
			tx1.dof = cal3.getTimeInMillis();
			tx1.purseId = purse0.id;
			tx1.currencyWalletId = period1;
			notifications.add(tx1);
			Calendar cal4 = Calendar.getInstance();
			cal4.add(Calendar.DATE, -3);
			cal4.add(Calendar.MINUTE, -66);
			Transaction tx2 = new Transaction();
			tx2.cash = -90.0;
			tx2.groupId = healthId;
			tx2.dof = cal4.getTimeInMillis();
			tx2.purseId = purse1.id;
			tx2.currencyWalletId = period2;
			notifications.add(tx2);
		}
		Calendar cal4 = Calendar.getInstance();
		cal4.add(Calendar.HOUR, -6);
		cal4.add(Calendar.MINUTE, 22);
		if (entertainingId != null) {
			cal4.add(Calendar.DATE, -4);
			Transaction tx1 = new Transaction();
			tx1.cash = -35.2;
			tx1.groupId = entertainingId;
			tx1.dof = cal4.getTimeInMillis();
			tx1.purseId = purse1.id;
			tx1.currencyWalletId = period2;
			notifications.add(tx1);
			Calendar cal5 = Calendar.getInstance();
			cal5.add(Calendar.DATE, -8);
			cal5.add(Calendar.MINUTE, -12);
			Transaction tx2 = new Transaction();
			tx2.cash = -145.0;
			tx2.groupId = entertainingId;
			tx2.dof = cal5.getTimeInMillis();
			tx2.purseId = purse1.id;
			tx2.currencyWalletId = period2;
			notifications.add(tx2);
		}
		Calendar cal5 = Calendar.getInstance();
		cal5.add(Calendar.HOUR, 3);
		cal5.add(Calendar.MINUTE, 32);
		if (cashId != null) {
			cal5.add(Calendar.MONTH, -1);
			Transaction tx1 = new Transaction();
			tx1.cash = 1500.5;
			tx1.groupId = cashId;
			tx1.dof = cal5.getTimeInMillis();
			tx1.purseId = purse0.id;
			tx1.currencyWalletId = period1;
			tx1.description = DisplayHelper.getStringResource(context, R.string.example_salary);
			notifications.add(tx1);
			Calendar cal6 = Calendar.getInstance();
			cal6.add(Calendar.HOUR, -12);
			cal6.add(Calendar.MINUTE, 5);
			cal6.add(Calendar.MONTH, -1);
			Transaction tx2 = new Transaction();
			tx2.cash = 6000.0;
			tx2.groupId = cashId;
			tx2.dof = cal6.getTimeInMillis();
			tx2.purseId = purse1.id;
			tx2.currencyWalletId = period2;
			tx2.description = DisplayHelper.getStringResource(context, R.string.example_bonus);
			notifications.add(tx2);
			Calendar cal7 = Calendar.getInstance();
			cal7.add(Calendar.DATE, -15);
			cal7.add(Calendar.HOUR, -3);
			cal7.add(Calendar.MINUTE, 2);
			Transaction tx3 = new Transaction();
			tx3.cash = 3000.0;
			tx3.groupId = cashId;
			tx3.dof = cal7.getTimeInMillis();
			tx3.purseId = purse0.id;
			tx3.currencyWalletId = nextPeriod1;
			tx3.description = DisplayHelper.getStringResource(context, R.string.example_salary);
			notifications.add(tx3);
			Transaction tx4 = new Transaction();
			tx4.cash = 500.0;
			tx4.groupId = cashId;
			tx4.dof = cal7.getTimeInMillis();
			tx4.purseId = purse3.id;
			tx4.currencyWalletId = period4;
			tx4.description = DisplayHelper.getStringResource(context, R.string.example_bonus);
			notifications.add(tx4);
		}
		// cal6 is later overwritten inside the dress block, so its final value also sets the date
		// of the fuel operation below.
		Calendar cal6 = Calendar.getInstance();
		if (dressId != null) {
			cal6.add(Calendar.MONTH, -1);
			cal6.add(Calendar.HOUR, 9);
			cal6.add(Calendar.MINUTE, 12);
			Transaction tx1 = new Transaction();
			tx1.cash = -101.6;
			tx1.groupId = dressId;
			tx1.dof = cal6.getTimeInMillis();
			tx1.purseId = purse0.id;
			tx1.currencyWalletId = nextPeriod1;
			notifications.add(tx1);
			cal6 = Calendar.getInstance();
			cal6.add(Calendar.DATE, -10);
			cal6.add(Calendar.HOUR, -12);
			cal6.add(Calendar.MINUTE, 9);
			Transaction tx2 = new Transaction();
			tx2.cash = -250.0;
			tx2.groupId = dressId;
			tx2.dof = cal6.getTimeInMillis();
			tx2.purseId = purse1.id;
			tx2.currencyWalletId = period2;
			notifications.add(tx2);
		}
		// This operation reuses cal6. Without a dress category it is dated at the call time.
		// Otherwise it shares the second dress date, ten days back and twelve hours earlier, plus
		// 9 minutes.
		if (fuelId != null) {
			Transaction tx1 = new Transaction();
			tx1.cash = -150.0;
			tx1.groupId = fuelId;
			tx1.dof = cal6.getTimeInMillis();
			tx1.purseId = purse2.id;
			tx1.currencyWalletId = period3;
			notifications.add(tx1);
		}
		Calendar cal7 = Calendar.getInstance();
		if (transferId != null) {
			cal7.add(Calendar.MONTH, -1);
			cal7.add(Calendar.DATE, -1);
			cal7.add(Calendar.HOUR, -2);
			cal7.add(Calendar.MINUTE, 8);
			Transaction tx2 = new Transaction();
			tx2.cash = 50.0;
			tx2.groupId = transferId;
			tx2.dof = cal7.getTimeInMillis();
			tx2.purseId = purse0.id;
			tx2.currencyWalletId = period1;
			notifications.add(tx2);
			Calendar cal8 = Calendar.getInstance();
			cal8.add(Calendar.DATE, -12);
			cal8.add(Calendar.HOUR, -6);
			cal8.add(Calendar.MINUTE, 22);
			Transaction tx3 = new Transaction();
			tx3.cash = 45.0;
			tx3.groupId = transferId;
			tx3.dof = cal8.getTimeInMillis();
			tx3.purseId = purse0.id;
			tx3.currencyWalletId = period1;
			notifications.add(tx3);
		}
		// On the first run only, existing requests of type 6 are removed before one is queued, so
		// exactly one stays pending. The flag is then cleared.
		if (WalletConstants.firstRun) {
			ArgumentResolver.removeRequests(context, 6);
			ArgumentResolver.enqueue(new SyncRequest(null, 6, 1, null), context);
			WalletConstants.firstRun = false;
		}
		// All operations collected above are stored in one call. The list may be empty if no
		// category icon matched.
		WalletDbUtils.insertOperations(context, notifications);
	}

	/**
	 * Reloads each cached data set from storage in a fixed order, finishing with the sync log.
	 */
	public static void refreshAll(Context context) {
		AbstractStyleHolder.reload(context);
		ExternalStorage.reloadTransfers(context);
		WalletDbUtils.loadAllOperations(context);
		ExternalStorage.reloadCategories(context);
		ArgumentResolver.reloadAll(context);
		SyncLogStore.loadSyncLog(context);
	}

	@Override
	public final String getVersion() {
		return null;
	}

	@Override
	public final void onEventRecorded(String str, long j) {
	}

	@Override
	public final List registerComponents(ComponentRegistrar componentRegistrar) {
		ArrayList components = new ArrayList();
		for (ComponentInfo info : (List<ComponentInfo>) componentRegistrar.getComponents()) {
			String name = info.name;
			if (name != null) {
				// Named components are rebuilt under their name. Unnamed ones are passed through
				// unchanged.
				info = new ComponentInfo(name, info.providedTypes, info.dependencies, info.instantiation, info.type, info.factory, info.events);
			}
			components.add(info);
		}
		return components;
	}

	/**
	 * A null context gives 0. A null colorIndex, or one outside 1 to 8, gives the default theme
	 * color. Otherwise the matching color resource is looked up, so index 3 yields theme_color_3.
	 */
	public static int resolveThemeColor(Context context) {
		if (context == null) {
			return 0;
		}

		Resources resources = context.getResources();
		int colorResId = 0;
		int defaultColor = resources.getColor(R.color.theme_color_default);
		Integer colorKey = WalletConstants.colorIndex;
		int resolvedColorId;

		if (colorKey != null) {
			switch (colorKey.intValue()) {
				case 1:
					resolvedColorId = R.color.theme_color_1;
					break;
				case 2:
					resolvedColorId = R.color.theme_color_2;
					break;
				case 3:
					resolvedColorId = R.color.theme_color_3;
					break;
				case 4:
					resolvedColorId = R.color.theme_color_4;
					break;
				case 5:
					resolvedColorId = R.color.theme_color_5;
					break;
				case 6:
					resolvedColorId = R.color.theme_color_6;
					break;
				case 7:
					resolvedColorId = R.color.theme_color_7;
					break;
				case 8:
					resolvedColorId = R.color.theme_color_8;
					break;
				default:
					return defaultColor;
			}
			colorResId = resolvedColorId;
			defaultColor = resources.getColor(colorResId);
		}
		return defaultColor;
	}

	/**
	 * A thread without a Looper gets null from myLooper, so such threads report false.
	 */
	public static final boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Returns clones, so changes to the copies do not reach the originals. Null entries are
	 * dropped, so the result can be shorter than the input, and a null list gives null.
	 */
	public static ArrayList copyItems(ArrayList items) {
		if (items == null) {
			return null;
		}
		ArrayList copies = new ArrayList();
		for (Object object : items) {
			Account account = (Account) object;
			if (account == null) {
				continue;
			}
			copies.add(account.clone());
		}
		return copies;
	}
}
