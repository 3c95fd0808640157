/*
 * Edits one category group given by the id extra: name and description fields, a button showing
 * the chosen parent group and its icon, and delete, cancel and add actions handed to listener
 * objects that receive this activity and an index. onCreate looks the group up in
 * WalletConstants.categoriesById and finishes at once if it is absent. iconId and groupId come
 * from saved state when a Bundle exists, otherwise from the group. onResume redraws the parent
 * button from groupId, which onActivityResult may have changed, and starts a repeating timer that
 * onPause and onDestroy stop.
 */
package my.wallets.lite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import unnamed.AppHelper;
import unnamed.Category;
import unnamed.DelayedMessageTask;
import unnamed.DisplayHelper;
import unnamed.EditGroupButtonListener;
import unnamed.EditGroupClickListener;
import unnamed.EditGroupEditorListener;
import unnamed.EditGroupRunnable;
import unnamed.IconHelper;
import unnamed.ItemUtils;
import unnamed.MessageDialog;
import unnamed.MessageDispatcher;
import unnamed.WalletConstants;

public class Activity_editGroup extends ActivityBase {
	public static final int DEFAULT_ID = 0;
	public EditText descriptionInput;
	public EditText nameInput;
	public Category group;
	public Button iconButton;
	public Button dummyButton;
	public LinearLayout contextView;
	public Button addButton;
	public Button cancelButton;
	public Button deleteButton;
	public IconHelper iconHelper;
	public TextView titleView;
	public TextView hintView;
	public TextView footerView;
	/**
	 * Repeating timer that exists only between onResume and the next onPause or onDestroy.
	 */
	public Timer refreshTimer;
	public MessageDialog dialog;

	// Values to be saved/restored
	public int iconId;
	/**
	 * Parent category id, where 0 means no parent; saved with iconId in onSaveInstanceState.
	 */
	public int groupId = DEFAULT_ID;
	/**
	 * Set when onCreate receives a Bundle; the text fields and the two ids are then not reset from
	 * the group.
	 */
	public boolean stateRestored = false;

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newgroup);
		Boolean dialogShown = DisplayHelper.dialogShown;
		setFinishOnTouchOutside(false);
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("icon_id")) {
				iconId = savedInstanceState.getInt("icon_id", DEFAULT_ID);
			}
			if (savedInstanceState.containsKey("group_id")) {
				groupId = savedInstanceState.getInt("group_id",
						DEFAULT_ID);
			}
			stateRestored = true;
		}
		Bundle b = getIntent().getExtras();
		int id = DEFAULT_ID;
		// Any failure while reading the extra is only logged and leaves id at 0.
		try {
			if (b != null && b.containsKey("id")) {
				id = b.getInt("id", DEFAULT_ID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		group = ItemUtils.getNodeById(id,
				WalletConstants.categoriesById);
		// A missing group ends the activity before any view is wired, which is why onResume checks
		// group for null.
		if (group == null) {
			finish();
			return;
		}

		if (!stateRestored) {
			iconId = group.iconId;
			// A null parentId maps to 0, the "no parent" value.
			groupId = group.parentId != null ? group.parentId
					.intValue() : DEFAULT_ID;
		}

		DisplayHelper.initDefault(this, Boolean.FALSE);
		iconHelper = new IconHelper();

		LinearLayout l = (LinearLayout) findViewById(R.id.new_context);

		LinearLayout bottomBar = (LinearLayout) findViewById(R.id.empty);

		contextView = (LinearLayout) findViewById(R.id.edit_context);

		View removeButton = (Button) findViewById(R.id.button_remove);
		View contextButton = (Button) findViewById(R.id.button_context);
		titleView = (TextView) findViewById(R.id.text_whistle);
		hintView = (TextView) findViewById(R.id.text_hint);
		footerView = (TextView) findViewById(R.id.text_footer);
		nameInput = (EditText) findViewById(R.id.input_name);
		descriptionInput = (EditText) findViewById(R.id.input_description);
		cancelButton = (Button) findViewById(R.id.button_cancel);

		dummyButton = new Button(this);

		getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The window is capped at five dialog units wide; the height limit of 0 and a vertical
		// margin of textPadding plus dialogMargin are passed on to applyDialogWindow.
		int dialogMaxWidth = WalletConstants.dialogUnit.intValue() * 5;
		int dialogMaxHeight = 0;
		int verticalMargin = WalletConstants.textPadding.intValue()
				+ WalletConstants.dialogMargin.intValue();
		DisplayHelper.applyDialogWindow(getWindow(), dialogMaxWidth,
				dialogMaxHeight, l, bottomBar, verticalMargin);

		nameInput.setOnEditorActionListener(new EditGroupEditorListener(
				this, 0));
		descriptionInput.setOnEditorActionListener(new EditGroupEditorListener(
				this, 1));

		removeButton.setOnClickListener(new EditGroupClickListener(this, 0));
		contextButton.setOnClickListener(new EditGroupClickListener(this, 1));

		dummyButton.setOnClickListener(new EditGroupButtonListener(this, 0));
		cancelButton.setOnClickListener(new EditGroupButtonListener(this, 1));
		addButton = (Button) findViewById(R.id.button_add);
		addButton.setOnClickListener(new EditGroupButtonListener(this, 2));
		iconButton = (Button) findViewById(R.id.button_icon);
		iconButton.setOnClickListener(new EditGroupButtonListener(this, 3));
		Button categoryButton = (Button) findViewById(R.id.text_category);
		categoryButton.setOnClickListener(new EditGroupClickListener(this, 2));
		deleteButton = (Button) findViewById(R.id.button_undo);
		deleteButton.setOnClickListener(new EditGroupButtonListener(this, 4));
		// Show filtered category by id
		Category key = null;
		// The lookup uses the same id as group; the fields are filled only on a fresh start so
		// restored edits are not overwritten.
		key = ItemUtils.getNodeById(id,
				WalletConstants.categoriesById);
		if (key != null) {
			if (!stateRestored) {
				nameInput.setText(key.name);
				descriptionInput.setText(key.description);
			}
			// Groups with a non-null kind cannot be deleted or have their icon button used.
			if (key.kind != null) {
				deleteButton.setEnabled(false);
				deleteButton.setVisibility(View.INVISIBLE);
				iconButton.setEnabled(false);
			}
		}

		// Apply centralized text size
		DisplayHelper.applyTextSize(titleView, 18);
		DisplayHelper.applyTextSize(hintView, 16);
		DisplayHelper.applyTextSize(footerView, 16);
		DisplayHelper.applyTextSize(descriptionInput, 16);
		DisplayHelper.applyTextSize(nameInput, 16);
		DisplayHelper.applyTextSize(iconButton, 16);

		AppHelper.setTextColorFor(this, titleView);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Nothing else runs when restartIfExpired returns true.
		if (DisplayHelper.restartIfExpired(this)) {
			return;
		} else {
			// Clear the stored pause time
			WalletConstants.pausedAt = null;
		}

		if (group != null) {
			DisplayHelper.applyLocale(this);
			titleView.setText(group.name != null ? group.name : "");
			hintView.setText(R.string.SelectIcon);
			deleteButton.setText(R.string.DeleteGroup);
			footerView.setText(R.string.Budget);
			if (group.kind != null) {
				deleteButton.setEnabled(false);
				deleteButton.setVisibility(View.INVISIBLE);
				hintView.setVisibility(View.GONE);
				iconButton.setEnabled(false);
				iconButton.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
			}
			// The button resets to the New label with no icon on each resume, then shows the
			// parent's name and icon only when groupId is above 0 and resolves to a category.
			iconButton.setText(R.string.New);
			iconButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if (groupId > DEFAULT_ID) {
				Category categoryKey = ItemUtils.getNodeById(
						groupId, WalletConstants.categoriesById);
				if (categoryKey != null) {
					iconButton.setText(categoryKey.name);
					int id = categoryKey.iconId;
					// Display icon for button
					if (id >= 0) {
						iconHelper.applyIcon(
								this,
								IconHelper.getIcon(id),
								iconButton,
								null,
								null,
								null,
								null,
								(WalletConstants.iconSize + WalletConstants.iconPadding),
								true, null);
					}
				}
			}
			// Posted rather than run directly, so it executes later on the UI thread after
			// onResume returns.
			addButton.post(new EditGroupRunnable(this, 0));
			AppHelper.setTextColorFor(this, footerView);
		}
		// Created only when none exists and login data is present: the first run is after 5 s and
		// then every 5 s, and stopTimer on pause clears it so the next resume starts a fresh one.
		if (refreshTimer == null) {
			if (DisplayHelper.hasLoginData()) {
				refreshTimer = new Timer();
				MessageDispatcher m = new MessageDispatcher(11, this);
				refreshTimer.schedule(new DelayedMessageTask(this, m, 6),
						5000L, 5000L);
			}
		}

	}

	/**
	 * Any view in this window supplies the token; nameInput is used.
	 */
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
	}

	/**
	 * Cancels and drops the timer, so repeated calls are harmless and onResume can create a new
	 * one.
	 */
	public final void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	// Icon selection
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			final Intent resultData) {
		// requestCode and resultCode are not checked, so any returned Intent carrying icon_id or
		// id updates the fields, and the following onResume redraws the parent button from
		// groupId.
		if (resultData == null)
			return;
		if (resultData.hasExtra("icon_id")) {
			this.iconId = resultData.getIntExtra("icon_id", DEFAULT_ID);
		}
		if (resultData.hasExtra("id")) {
			this.groupId = resultData.getIntExtra("id", DEFAULT_ID);
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (dialog != null)
			dialog.dismiss();
		stopTimer();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hide the keyboard before showing the context menu
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu hides the keyboard and opens the context menu, then still passes the key to
			// super.
			hideKeyboard();
			openContextMenu(contextView);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is routed through the cancel button so both paths share its listener.
			cancelButton.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Toggle the stored pause time
		if (WalletConstants.pausedAt != null) {
			WalletConstants.pausedAt = null;
		} else {
			WalletConstants.pausedAt = Long.valueOf(System
					.currentTimeMillis());
		}
		if (dialog != null)
			dialog.dismiss();
		stopTimer();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Both ids are always saved, so a restored activity never falls back to the group's stored
		// values.
		outState.putInt("icon_id", iconId);
		outState.putInt("group_id", groupId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
		// The dialog is also dismissed on pause and destroy.
		if (dialog != null)
			dialog.dismiss();
	}
}
