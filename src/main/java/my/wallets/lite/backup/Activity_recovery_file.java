/*
 * Lets the user restore wallet backup files found by scanning three folder pairs, or shows a
 * warning naming the searched paths when every scan comes back empty. onCreate merges the scan
 * results, maps each file name to a formatted key, orders the names with a comparator over those
 * keys, and hands the maps to click listeners held in other classes. Those listeners reach this
 * activity's private buttons, scanner and progress helper through the static accessors at the end.
 * onCreate finishes by clicking a restore-all button built in code, so the restore flow starts at
 * once. Lifecycle callbacks dismiss any dialog still showing.
 */
package my.wallets.lite.backup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import my.wallets.lite.R;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.ViewStyler;
import unnamed.ConfirmClickListener;
import unnamed.BackupCancelListener;
import unnamed.RestoreAllClickListener;
import unnamed.RestoreButtonClickListener;
import unnamed.SecondaryClickListener;
import unnamed.Tracker;
import unnamed.ValueComparator;
import unnamed.WalletScanner;
import unnamed.ProgressHelper;

public class Activity_recovery_file extends Activity {
	private LinearLayout actionLayout;
	private TextView messageView;
	private LinearLayout dialogLayout;
	private Button confirmButton;
	private Button secondaryButton;
	private Button restoreButton;
	private LinearLayout footerLayout;
	private TextView titleView;
	private WalletScanner walletScanner;
	/**
	 * Holds the no-backups alert so onPause, onStop and onDestroy can dismiss it; progressTask
	 * stays null until updateProgress first creates it.
	 */
	private Dialog pendingDialog;
	private ProgressHelper progressTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_recovery_file);

		// setFinishOnTouchOutside exists only from API 11, hence the version guard; it stops this
		// dialog-styled activity closing on a tap outside it.
		if (CommonUtils.getSdkVersion() > 10)
			setFinishOnTouchOutside(false);
		CommonUtils.applyWindowFlag(this, false);

		this.actionLayout = (LinearLayout) findViewById(R.id.actionLayout);
		this.messageView = (TextView) findViewById(R.id.messageView);
		this.dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
		this.confirmButton = (Button) findViewById(R.id.confirmButton);
		this.secondaryButton = (Button) findViewById(R.id.secondaryButton);
		this.restoreButton = (Button) findViewById(R.id.restoreButton);
		this.footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
		this.titleView = (TextView) findViewById(R.id.titleView);

		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		CommonUtils.positionWindow(getWindow(), AppConstants.dialogUnit * 5,
				AppConstants.dialogUnit * 8, null, dialogLayout, 0, 0);

		dialogLayout.setPadding(AppConstants.paddingLeft, 0,
				AppConstants.paddingLeft + AppConstants.paddingExtra,
				AppConstants.paddingBottom);

		walletScanner = new WalletScanner();
		Map<String, String> backupWalletList = walletScanner.scanFolder(this,
				"backup", "wallets");
		Map<String, String> currentDirWalletList = walletScanner.scanFolder(
				this, "MyWallets", "Backup");
		Map<String, String> walletFiles = walletScanner.scanFolderOrdered(this,
				"MyWallets", "Backup");

		// The activity goes on if any one of the three scans returned a non-empty map, and a null
		// result counts the same as an empty one.
		boolean hasFiles = false;
		if (backupWalletList != null && backupWalletList.size() > 0)
			hasFiles = true;
		if (currentDirWalletList != null && currentDirWalletList.size() > 0)
			hasFiles = true;
		if (walletFiles != null && walletFiles.size() > 0)
			hasFiles = true;

		// With no files the alert is kept in pendingDialog and onCreate returns early, so none of
		// the buttons get a listener and the restore-all click never happens.
		if (!hasFiles) {
			String backupTitle = CommonUtils.getStringRes(this,
					R.string.recoverFromBackupTitle) + " '/MyWallets/Backup' ";
			backupTitle += CommonUtils.getStringRes(this,
					R.string.warningCloudRestore);
			backupTitle += " '/backup/wallets'";

			pendingDialog = CommonUtils.showAlert(this, backupTitle, null);
			return;
		}

		// The putAll order settles duplicates: for a file name found in more than one scan, the
		// value from walletFiles wins over currentDirWalletList, which wins over backupWalletList.
		Map<String, String> mergedWallets = new HashMap<String, String>();

		// merge the results of all scanned folders
		if (backupWalletList != null)
			mergedWallets.putAll(backupWalletList);
		if (currentDirWalletList != null)
			mergedWallets.putAll(currentDirWalletList);
		if (walletFiles != null)
			mergedWallets.putAll(walletFiles);

		CommonUtils.showMessage(this, R.string.titleWalletBackupRecovery, null);

		this.confirmButton.setOnClickListener(new ConfirmClickListener(this));

		this.messageView.setText(CommonUtils.getStringRes(this,
				R.string.infoRestoreBackupFiles));
		this.restoreButton.setBackgroundResource(R.drawable.buttonbutton_default);
		this.restoreButton.setTag(1);

		// order backup files
		Map<String, String> walletFileValues = new HashMap<String, String>();
		for (String walletFileName : mergedWallets.keySet().toArray(
				new String[] {}))
			walletFileValues.put(walletFileName,
					CommonUtils.formatKey(walletFileName));

		// The TreeMap orders names through the comparator built over the formatted values, and
		// TreeMap treats keys that compare as 0 as one key, so names the comparator ranks equal
		// keep a single entry in sortedBackupFiles.
		ValueComparator bvc = new ValueComparator(walletFileValues);
		TreeMap<String, String> sortedBackupFiles = new TreeMap<String, String>(
				bvc);

		sortedBackupFiles.putAll(walletFileValues);

		this.secondaryButton.setVisibility(View.INVISIBLE);

		// These two buttons are built in code, not taken from the layout; the restore-all listener
		// gets the sorted map, the formatted-name map, each source map and the cancel button.
		Button cancelButton = new Button(Activity_recovery_file.this);
		Button restoreAllButton = new Button(Activity_recovery_file.this);
		cancelButton.setOnClickListener(new BackupCancelListener(this));
		restoreAllButton.setOnClickListener(new RestoreAllClickListener(this,
				sortedBackupFiles, walletFileValues, backupWalletList,
				walletFiles, currentDirWalletList, cancelButton));

		this.restoreButton.setOnClickListener(new RestoreButtonClickListener(
				this, restoreAllButton, cancelButton));
		this.secondaryButton.setOnClickListener(new SecondaryClickListener(this));

		CommonUtils.setTextSizeSp(null, titleView, 16);
		CommonUtils.setTextSizeSp(null, messageView, 18);

		ViewStyler viewStyler = new ViewStyler();
		viewStyler.applyStyle(this, messageView);
		viewStyler.applyStyle(this, footerLayout);

		// This runs last so that every listener, text size and style is already set when the
		// restore-all listener starts working.
		restoreAllButton.performClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each dismissal is null-checked because the early no-files path leaves progressTask unset
		// and the scanner's dialog may never have been created.
		if (progressTask != null)
			progressTask.dismiss();

		if (pendingDialog != null)
			pendingDialog.dismiss();

		if (walletScanner != null && walletScanner.dialog != null)
			walletScanner.dialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the context menu registered on dialogLayout, and the event still
		// reaches super.
		if (keyCode == KeyEvent.KEYCODE_MENU)
			this.openContextMenu(dialogLayout);

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// pausedAt toggles: if null it becomes the current time in milliseconds, otherwise it is
		// set back to null.
		AppConstants.pausedAt = AppConstants.pausedAt == null ? System
				.currentTimeMillis() : null;

		if (pendingDialog != null)
			pendingDialog.dismiss();

		if (walletScanner != null && walletScanner.dialog != null)
			walletScanner.dialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// pausedAt is cleared only when CommonUtils.isAppInForeground returns false.
		if (!CommonUtils.isAppInForeground(this))
			AppConstants.pausedAt = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		Tracker.trackStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (progressTask != null)
			progressTask.dismiss();

		if (pendingDialog != null)
			pendingDialog.dismiss();

		if (walletScanner != null && walletScanner.dialog != null)
			walletScanner.dialog.dismiss();

		Tracker.trackStop(this);
	}

	private void releaseProgress() {
		if (progressTask != null)
			progressTask.dismiss();
	}

	/**
	 * These static helpers let listener classes in other packages call private methods and read
	 * private fields of a given instance.
	 */
	public static void dismissProgress(Activity_recovery_file instance) {
		instance.releaseProgress();
	}

	public static void updateProgressFor(Activity_recovery_file instance,
			boolean cancelable) {
		instance.updateProgress(cancelable);
	}

	/**
	 * One ProgressHelper is created on first use and reused; every call attaches it to this
	 * activity again and applies the new cancelable flag.
	 */
	private void updateProgress(boolean cancelable) {
		if (progressTask == null)
			progressTask = new ProgressHelper();
		progressTask.attach(this);
		progressTask.setCancelable(cancelable);
	}

	public static LinearLayout getActionLayout(Activity_recovery_file instance) {
		return instance.actionLayout;
	}

	public static Button getSecondaryButton(
			Activity_recovery_file activity_recovery_file) {
		return activity_recovery_file.secondaryButton;
	}

	public static Button getRestoreButton(
			Activity_recovery_file activity_recovery_file) {
		return activity_recovery_file.restoreButton;
	}

	public static Button getConfirmButton(
			Activity_recovery_file activity_recovery_file) {
		return activity_recovery_file.confirmButton;
	}

	public static WalletScanner getWalletScanner(
			Activity_recovery_file activity_recovery_file) {
		return activity_recovery_file.walletScanner;
	}
}
