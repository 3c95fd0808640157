package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import my.wallets.lite.report.Activity_reportOperation;

/**
 * The report operation list's deferred work. Mode 0: loads the operations named by the screen's
 * ids, groups them by day (keys are the day's start in ms) and builds the list again from the
 * top, as many pages as were loaded before; then polls the sync state. Mode 1: once the header is
 * laid out, the scroll view asks for the next page when its end comes into view.
 */
public final class OperationListTask implements Runnable {
    public final Activity_reportOperation activity;
    public final int mode;

    public OperationListTask(Activity_reportOperation activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 1) {
            activity.scrollView.offset = activity.scrollView.getHeight();
            return;
        }
        WalletDbUtils.loadAllOperations(activity);
        TreeMap<Long, List> byDay = new TreeMap<>();
        List ids = activity.operationIds != null ? activity.operationIds : new ArrayList();
        for (Object id : ids) {
            Transaction t = WalletConstants.transactionsById.get((Integer) id);
            if (t == null) continue;
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(t.dof);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            List list = byDay.get(day.getTimeInMillis());
            if (list == null) {
                list = new ArrayList();
                byDay.put(day.getTimeInMillis(), list);
            }
            list.add(t);
        }
        activity.scrollStart = 0;
        activity.listContainer.removeAllViews();
        activity.buildOperationList(activity.listContainer, byDay, activity.scrollView,
                WalletHelper.getAllWallets(activity));
        activity.loadingIcon.clearAnimation();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.listContainer.post(() -> activity.updateVisibleItems(activity.scrollView, false));
        Activity_reportOperation.startPolling(activity);
    }
}
