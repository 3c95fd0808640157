/*
 * Handles clicks for five screens, chosen by kind. Kind 0 filters a copy of the transactions by
 * date, cost and group. It then either starts an export with a timer-driven progress update or
 * returns the filter settings as Intent extras. Kind 1 applies a chosen language and reloads. Kind
 * 2 toggles a backup flag and clicks two buttons. Kind 3 shows the "3/3" report hint. Any other
 * kind restarts sync and launches a login task.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

import my.wallets.lite.ActivityFilterOperation;
import my.wallets.lite.R;
import my.wallets.lite.backup.ARecovery_file;
import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.sync.Activity_syncLogin;

public final class DialogActionClickListener implements View.OnClickListener {

     @Override
     public final void onClick(View v) {
      // The target and view fields are cast per branch, so a mismatched kind and argument set
      // throws ClassCastException.
      switch (kind) {
      case 0:
          ActivityFilterOperation filterOperation = (ActivityFilterOperation) target;
          EditText et1 = (EditText)firstView;
          EditText et2 = (EditText)secondView;
          int DEFAULT_MODE = ActivityFilterOperation.DEFAULT_MODE;
          
          // Creates dataUtils on first use, so later clicks reuse the same instance.
          filterOperation.dataUtils = filterOperation.dataUtils==null ? new ItemUtils() : filterOperation.dataUtils;
          
          // Filtering runs on the lists returned by the clone helpers rather than directly on
          // WalletConstants.
          ArrayList<Transaction> wares = ItemUtils.cloneRecords(ItemUtils.toList(WalletConstants.transactionsById));
          ArrayList<Category> groups = ItemUtils.cloneNodes(WalletConstants.categories);
          
          // A toggle counts as on only when its tag equals Integer 1. A null tag or any other
          // value, including a Long 1, means off.
          boolean setupDates = filterOperation.periodToggle.getTag()!=null && filterOperation.periodToggle.getTag().equals(1);
          boolean setupCost = filterOperation.costToggle.getTag()!=null && filterOperation.costToggle.getTag().equals(1);
          boolean setupGroup = filterOperation.groupToggle.getTag()!=null && filterOperation.groupToggle.getTag().equals(1);
          
          if (setupDates&& filterOperation.dateFrom!=null && filterOperation.dateTo!=null) {
              Calendar calendarFrom = Calendar.getInstance();
              calendarFrom.setTime(filterOperation.dateFrom.getTime());
              Calendar calendarTo = Calendar.getInstance();
              calendarTo.setTime(filterOperation.dateTo.getTime());
              // Reversed bounds are swapped, e.g. a range from the 10th to the 2nd becomes the 2nd
              // to the 10th.
              if (calendarFrom.after(calendarTo)) {
                  Calendar calendar3 = calendarFrom;
                  calendarFrom = calendarTo;
                  calendarTo = calendar3;
              } 
              // Widens the range to whole days, from 00:00:00.000 to 23:59:59.999, so records made
              // later on the last day are kept.
              calendarFrom.set(calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
              calendarTo.set(calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.MONTH), calendarTo.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
              calendarFrom.set(Calendar.MILLISECOND, 0);
              calendarTo.set(Calendar.MILLISECOND, 999);
              wares = ItemUtils.filterByDates(calendarFrom.getTime(), calendarTo.getTime(), wares);
          }
          
          // An empty or unparsable field leaves its bound null, and the cost filter is applied
          // only when both bounds parse.
          if (setupCost) {
              Double costFrom = null;
              Double costTo = null;
              if (et1.getText()!=null && et1.getText().toString().length()>0) {
                  try {
                      costFrom = Double.valueOf(et1.getText().toString());
                  } catch (Exception e) {
                      e.printStackTrace();
                      costFrom = null;
                  }
              }
              if (et2.getText()!=null && et2.getText().toString().length()>0) {
                  try {
                      costTo = Double.valueOf(et2.getText().toString());
                  } catch (Exception e) {
                      e.printStackTrace();
                      costTo = null;
                  }
              }
              // Reversed bounds are swapped, e.g. 50 and 10 become 10 to 50.
              if (costFrom!=null && costTo!=null && costFrom>costTo) {
                  Double costBuffer = costFrom;
                  costFrom = costTo;
                  costTo = costBuffer;
              }
              if (costFrom!=null && costTo!=null) {
                  wares = ItemUtils.filterByRange(costFrom, costTo, wares);
              }
          }
          
          // Group filtering needs a selected group with an id above 0.
          if (setupGroup&&filterOperation.selectedGroup!=null && filterOperation.selectedGroup.id>0) {
              // look for group childs
              ArrayList<Category> childGroups = ItemUtils.collectDescendantsOf(filterOperation.selectedGroup.id, groups, false);
              // When no descendants come back, the list resets to every category, so any record
              // with a positive group id that matches a category is kept.
              if (childGroups!=null) {
                  groups = ItemUtils.cloneNodes(childGroups);
                  groups.add(filterOperation.selectedGroup);
              } else {
                  groups = ItemUtils.cloneNodes(WalletConstants.categories);
              }
              // If an earlier filter returned null, wares stays null here too.
              if (wares!=null && groups!=null) { 
                  ArrayList<Transaction> recordsNew = new ArrayList<Transaction>();
                  // A record is added once per matching group entry, so duplicate ids in groups
                  // repeat it. Groups with an id below 1 never match.
                  for (Transaction wos : wares) {
                      for (Category to : groups) {
                          if (wos!=null && wos.groupId!=null && to.id>=1 && wos.groupId.equals(to.id)) {
                              recordsNew.add(wos);
                          }
                      }
                  }
                  wares = recordsNew;
              } else {
                  wares = null;
              }
          }
          
          
          // One timer is shared by both buttons and the progress task. It is cancelled on export
          // failure and on the non-export path.
          Timer exportTimer = new Timer();
          Button YesButton = new Button(filterOperation);
          YesButton.setOnClickListener(new MostReliableActionClickListener(filterOperation, exportTimer, 0));
          Button NoButton = new Button(filterOperation);
          NoButton.setOnClickListener(new MostReliableActionClickListener(filterOperation, exportTimer, 1));
          // A non-null, non-negative exportKind selects export, and anything else returns the
          // filter settings to the caller.
          if (filterOperation.exportKind!=null && filterOperation.exportKind>=0) {
              try {
                  // A one-element array gives ExportTask and the progress handler a shared,
                  // mutable progress value.
                  final double[] percentageComplete = {0};
                  ArrayList wos = null;
                  wos = WalletHelper.getAllWallets(filterOperation);
                  if (filterOperation.dialogHelper==null) {
                      filterOperation.dialogHelper = new ProgressHelper(20, 0);
                  }
                  filterOperation.dialogHelper.attach(filterOperation);
                  filterOperation.dialogHelper.setCancelable(false);
                  new ExportTask(filterOperation.exportKind, WalletConstants.purses, wos, groups, wares, filterOperation, NoButton, YesButton, percentageComplete).execute(new String[0]);
                  UiTaskHandler updateProgressTask = new UiTaskHandler(filterOperation, percentageComplete, exportTimer, 0);
                  // Posts a progress update every 500 ms, starting 500 ms after scheduling.
                  exportTimer.schedule(new DelayedMessageTask(filterOperation, updateProgressTask, 1), 500, 500);
              } catch (Exception e) {
                  e.printStackTrace();
                  exportTimer.cancel();
                  if (filterOperation.dialogHelper!=null) {
                      filterOperation.dialogHelper.dismiss();
                  }
              }
          } else {
              
              Intent data = new Intent();
              if (setupDates) {
                  // The dates are sent as raw milliseconds, without the whole-day widening used
                  // for filtering above.
                  data.putExtra("DOF_MODE", filterOperation.periodSpinner.getSelectedItemPosition());
                  data.putExtra("DOF_1", filterOperation.dateFrom.getTimeInMillis());
                  data.putExtra("DOF_2", filterOperation.dateTo.getTimeInMillis());
              }
              if (setupCost) {
                  Double costFrom = null;
                  Double costTo = null;
                  if (et1.getText()!=null && et1.getText().toString().length()>0) {
                      try {
                          costFrom = Double.valueOf(et1.getText().toString());
                      } catch (Exception e) {
                          e.printStackTrace();
                          costFrom = null;
                      }
                  }
                  if (et2.getText()!=null && et2.getText().toString().length()>0) {
                      try {
                          costTo = Double.valueOf(et2.getText().toString());
                      } catch (Exception e) {
                          e.printStackTrace();
                          costTo = null;
                      }
                  }
                // The cost extras are sent only when both fields parse as numbers.
                if (costFrom!=null && costTo!=null) {
                    data.putExtra("COST_FROM", costFrom);
                    data.putExtra("COST_TO", costTo);
                }
              }
              if (setupGroup&&filterOperation.selectedGroup!=null && filterOperation.selectedGroup.id>0) {
                  data.putExtra("GROUP_ID", filterOperation.selectedGroup.id);
              }
              exportTimer.cancel();
              filterOperation.setResult(Activity.RESULT_OK, data);
              filterOperation.finish();
          }

          break; 
          
      case 1:
          WalletSettingsFragment settingsFragment = (WalletSettingsFragment)target;
          Language l = (Language)firstView;
          Dialog dialog = (MessageDialog)secondView;
          int SYNC_TAB = WalletSettingsFragment.SYNC_TAB;
          Integer requestType = 7;
          // Clearing queued type-7 requests before enqueueing leaves one pending language request,
          // and the requests are reloaded after it.
          WalletConstants.languageIndex = l.index;
          if (WalletConstants.languageIndex!=null) {
              ArgumentResolver.removeRequests(settingsFragment.getHostActivity(), requestType);
              ArgumentResolver.enqueue(new SyncRequest(null, requestType, WalletConstants.languageIndex, null), settingsFragment.getHostActivity());
              ArgumentResolver.reloadAll(settingsFragment.getHostActivity());
              settingsFragment.setupContent();
              // The dialog is dismissed only when a language index was set.
              dialog.dismiss();
          }
          break;
          
      case 2:
          ARecovery_file recovery_file = (ARecovery_file)target;
          Button Button1 = (Button)firstView;
          Button Button2 = (Button)secondView;
          // The tag alternates between 1 and 0 on each click, and the background is picked from
          // the new value.
          boolean backupOnStart = recovery_file.newBackupButton.getTag()!=null && recovery_file.newBackupButton.getTag().equals(1);
          backupOnStart = !backupOnStart;
          recovery_file.newBackupButton.setBackgroundResource(backupOnStart ? R.drawable.not_sel_back : R.drawable.sel_back);
          recovery_file.newBackupButton.setTag(Integer.valueOf(backupOnStart ? 1 : 0));
          
          // The two buttons are clicked in this order after the tag changes.
          Button1.performClick();
          Button2.performClick(); 
          break;
        
      case 3:
          ActivityReportObjects r = (ActivityReportObjects)target;
          Button nextButton = (Button)firstView;
          int panelHeight = ((Integer)secondView).intValue();
          int DEFAULT_MODE_REPORT = ActivityReportObjects.DEFAULT_MODE;
          
          r.hintPanel = new ItemView(r, r.getString(R.string.r_repeat2), "3/3", nextButton, nextButton);
          r.contentLayout.addView(r.hintPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          r.hintPanel.setPaddingRelative(WalletConstants.padding, WalletConstants.padding + WalletConstants.topInset, WalletConstants.padding, 0);
          // Places the panel so that it ends at five sixths of the screen, e.g. 1800 and 200 give
          // 1500 - 200 = 1300.
          r.hintPanel.setOffset(WalletConstants.screenHeight * 5 / 6 - panelHeight);
          r.hintPanel.show();
          
          break;
          
      default:
          // The first string is read as the login, and the second view argument is used as the
          // user agent.
          Activity_syncLogin rte = (Activity_syncLogin)target; String[] strings = (String[])firstView; String UserAgent = (String)secondView;
          int MODE_DEFAULT = Activity_syncLogin.MODE_DEFAULT;
          rte.stopSync();
          String login = strings[0];
          Button YesButton2 = new Button(rte);
          YesButton2.setOnClickListener(new LoginDialogClickListener(rte, 7));
          Button NoButton2 = new Button(rte);
          NoButton2.setOnClickListener(new LoginDialogClickListener(rte, 8));
          Button CancelButton2 = new Button(rte);
          CancelButton2.setOnClickListener(new LoginDialogClickListener(rte, 9));
          Button Button4 = new Button(rte);
          Button4.setOnClickListener(new ActionClickListener(11, rte, CancelButton2));
          // versionCode stays 0 if the package lookup fails.
          int versionCode = 0;
          try {
              versionCode = rte.getPackageManager().getPackageInfo(rte.getPackageName(), 0).versionCode;
          } catch (PackageManager.NameNotFoundException e) {
              e.printStackTrace();
          }
          new SyncLoginTask(rte, versionCode, UserAgent, login,  Button4, YesButton2, NoButton2, NoButton2).execute();
          // Sync is stopped before the task is created and started again after it is executed, and
          // the toggle is then set to its own current state.
          rte.startSync();
          rte.setToggleChecked(rte.isToggleChecked());
          
          break;
      }
    }
    
    /**
     * The targets are untyped, so each branch of onClick casts them to the types it expects.
     */
    public final int kind;
    public final Object target;
    public final Object firstView;
    public final Object secondView;

public DialogActionClickListener(int mode, Object target, Object firstView, Object secondView) {
        this.kind = mode;
        this.target = target;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
