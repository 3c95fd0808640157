/*
 * Dialog-style screen that edits a purse and lists the accounts filtered by its id. When no purse
 * id was restored, onCreate inserts a new Purse at once, so the screen works on a stored record
 * from the start. onResume rebuilds the list on each call from WalletHelper.getAllWallets. It
 * shows the sorted accounts as cards followed by a footer row, and schedules a delayed task over
 * the new cards. onActivityResult only updates the icon id, which the next onResume draws on the
 * save button. Pause, stop and destroy each dismiss any open dialog.
 */
package my.wallets.lite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AbstractStyleHolder;
import unnamed.Account;
import unnamed.ActionClickListener;
import unnamed.AdImageLoader;
import unnamed.AppHelper;
import unnamed.CardItemLayout;
import unnamed.DisplayHelper;
import unnamed.GroupComparator;
import unnamed.PurseActionListener;
import unnamed.PurseClickListener;
import unnamed.PurseEditorActionListener;
import unnamed.Purse;
import unnamed.TaskRunnable;
import unnamed.UiTaskRunnable;
import unnamed.WalletConstants;
import unnamed.WalletHelper;

public class Activity_addPurse extends ActivityBase {

    public static final int DEFAULT_VALUE = 0;
    public LinearLayout rootLayout;
    public int iconId;
    public EditText nameEdit;
    public EditText noteEdit;
    public int purseId;
    public Button addButton;
    public Button cancelButton;
    public Button saveButton;
    public LinearLayout listContainer;
    public Dialog dialog;
    public AdImageLoader iconHelper;

    @Override
    public final void onResume() {

        super.onResume();

        if (DisplayHelper.restartIfExpired(this))
            return;

        WalletConstants.pausedAt = null;
        List<Account> accounts = WalletHelper.getAllWallets(this);
        DisplayHelper.applyLocale(this);

        // A new button is built on each resume and passed to loadIntoButton as its last argument.
        Button imageButton = new Button(this);
        imageButton.setOnClickListener(new PurseClickListener(this, 3));

        // Clears drawables left by an earlier resume before the current iconId is loaded into the
        // save button.
        saveButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        iconHelper.loadIntoButton(this, iconId, saveButton,
                WalletConstants.iconSize + WalletConstants.iconPadding, imageButton);

        // Removes the cards and footer added by the previous resume so they are not duplicated;
        // children of any other type stay in the container.
        for (int i = 0; i < listContainer.getChildCount(); i++) {

            if (listContainer.getChildAt(i) == null)
                continue;

            if (listContainer.getChildAt(i) instanceof CardItemLayout || listContainer.getChildAt(i) instanceof LinearLayout) {
                // After a removal the next child shifts into index i, so i steps back. With
                // children card, card, label: index 0 is removed, i becomes -1, the loop brings it
                // back to 0, and the second card is then checked.
                listContainer.removeViewAt(i);
                i--;
            }
        }
        List<CardItemLayout> cacheViews = new ArrayList<>();
        // Narrows the accounts using the purse id; a null result becomes an empty list, so no
        // cards are built and only the footer row is added.
        List<Account> filteredAccounts = AppHelper.filterByPeriod(purseId, accounts);
        if (filteredAccounts == null) {
            filteredAccounts = new ArrayList<>();
        }
        Collections.sort(filteredAccounts, new GroupComparator(1, this));

        for (Account account : filteredAccounts) {

            if (account == null)
                continue;

            // Null entries were skipped above; each card is built from its account, and the same
            // account is handed to its click listener.
            CardItemLayout cardItem = new CardItemLayout(this, account);

            cardItem.setPaddingRelative(0, WalletConstants.smallPadding, 0, WalletConstants.smallPadding);
            cardItem.setOnClickListener(new ActionClickListener(4, this, account));

            cacheViews.add(cardItem);
        }
        // The footer row is added after all cards, so it always ends up last in the container.
        LinearLayout addNoteLayout = new LinearLayout(this);
        addNoteLayout.setOrientation(LinearLayout.HORIZONTAL);
        addNoteLayout.setGravity(Gravity.CENTER);
        addNoteLayout.setOnClickListener(new PurseActionListener(this, 3));

        TextView footerText = new TextView(this);
        footerText.setText(this.getResources().getString(R.string.text_adjust_balance));
        AppHelper.setTextColorFor(this, footerText);

        footerText.setTextSize(15.0f);
        addNoteLayout.addView(footerText);

        for (CardItemLayout tv : cacheViews) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            listContainer.addView(tv, lp);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listContainer.addView(addNoteLayout, lp);

        final Handler handler = new Handler();
        // Runs 800 ms later through a Handler made on this thread, with the same card list just
        // added; the runnable holds the activity and cards until it runs.
        handler.postDelayed(new TaskRunnable(13, this, cacheViews), 800); // 0.8 sec.

        DisplayHelper.applyTextSize(footerText, 16);
        // Keeps the footer at least one row tall even when its text is short.
        addNoteLayout.setMinimumHeight(WalletConstants.rowHeight);

        // Only when the name field is empty; posting delays the task until after the current
        // layout pass.
        if (nameEdit != null && (nameEdit.getText() == null || nameEdit.getText().length() == 0)) {
            nameEdit.post(new UiTaskRunnable(4, this));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null)
            return;

        // Only the icon id is taken from a result; onResume runs after this and draws the new
        // icon.
        if (data.hasExtra("icon_id"))
            iconId = data.getIntExtra("icon_id", 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_purse);

        this.setFinishOnTouchOutside(false);
        DisplayHelper.initDefault(this, false);

        iconHelper = new AdImageLoader();

        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey("icon_id"))
                iconId = savedInstanceState.getInt("icon_id", 0);

            // The purse id is stored under the key "id", matching onSaveInstanceState.
            if (savedInstanceState.containsKey("id"))
                purseId = savedInstanceState.getInt("id", 0);
        }

        rootLayout = findViewById(R.id.aaddPurseMainFrame);
        LinearLayout addPurseMainFrame5Content = findViewById(R.id.aaddPurseMainFrame5Content);
        TextView titleText = findViewById(R.id.aaddPurseTvTitle);
        Button localCurrency = findViewById(R.id.aaddPurseBtnAddNode);
        Button btAddPurse = findViewById(R.id.aaddPurseBtnAddPurse);
        listContainer = findViewById(R.id.aaddPurseListContainer);
        LinearLayout addPurseTabFilter = findViewById(R.id.aaddPurseLayoutTabFilter);
        TextView hintText = findViewById(R.id.aaddPurseTvHint);
        nameEdit = findViewById(R.id.aaddPurseEtName);
        noteEdit = findViewById(R.id.aaddPurseEtInfo);
        cancelButton = findViewById(R.id.aaddPurseBtnCancel);
        saveButton = findViewById(R.id.aaddPurseBtnSave);
        Button isAlert = findViewById(R.id.aaddPurseBtnAlert);
        addButton = new Button(this);
        LinearLayout addPurseLayoutTabFooterEmpty = findViewById(R.id.aaddPurseLayoutTabFooterEmpty);

        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window wraps content first; applyDialogWindow then sizes it from unitSize and the
        // row and tab heights.
        DisplayHelper.applyDialogWindow(this.getWindow(), WalletConstants.unitSize * 5, 0,
                addPurseMainFrame5Content, addPurseTabFilter, WalletConstants.rowHeight + WalletConstants.tabHeight);

        nameEdit.setOnEditorActionListener(new PurseEditorActionListener(this, 0));
        noteEdit.setOnEditorActionListener(new PurseEditorActionListener(this, 1));

        localCurrency.setOnClickListener(new PurseClickListener(this, 0));
        btAddPurse.setOnClickListener(new PurseClickListener(this, 1));
        addButton.setOnClickListener(new PurseActionListener(this, 0));
        cancelButton.setOnClickListener(new PurseClickListener(this, 2));
        saveButton.setOnClickListener(new PurseActionListener(this, 1));
        isAlert.setOnClickListener(new PurseActionListener(this, 2));

        // Inserts only when no id was restored, so recreation with a saved id adds no second
        // purse. If insert returns null, purseId stays 0 and the next onCreate inserts again.
        if (purseId == 0) {
            Purse purse = new Purse();
            purse.setIconId(iconId);

            Long id = AbstractStyleHolder.insert(purse, this);
            // The reload runs whether or not insert returned an id.
            AbstractStyleHolder.reload(this);

            if (id != null) {
                purseId = id.intValue();
            }
        }

        DisplayHelper.applyTextSize(titleText, 16);
        DisplayHelper.applyTextSize(noteEdit, 16);
        DisplayHelper.applyTextSize(nameEdit, 16);
        DisplayHelper.applyTextSize(hintText, 18);

        addPurseLayoutTabFooterEmpty.setPaddingRelative(WalletConstants.largePadding, 0, WalletConstants.largePadding, WalletConstants.mediumPadding);

        AppHelper.setTextColorFor(this, hintText);
    }

    @Override
    public final void onStart() {

        super.onStart();
    }

    @Override
    public final void onPause() {

        super.onPause();

        if (dialog != null) {
            dialog.dismiss();
        }
        // Toggles the shared timestamp: if it is null it gets the current time, otherwise it is
        // reset to null.
        WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : System.currentTimeMillis();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("icon_id", iconId);
        // Saving purseId keeps onCreate from inserting another purse after recreation.
        outState.putInt("id", purseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {

        super.onStop();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // menu button
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // The keyboard is hidden only when the manager is not null; the menu key is then still
            // passed to the superclass after the context menu opens.
            if (imm != null) {
                imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0); //hide keyboard
            }
            openContextMenu(rootLayout);
        }
        // back button
        else if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back runs the cancel button's listener and is consumed, so the default back handling
            // does not run.
            cancelButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
