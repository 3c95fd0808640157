/*
 * Dialog-style screen for choosing a group's icon and confirming it. It keeps the edited group id
 * and the chosen icon id in two int fields. onCreate restores those ids, using saved state first
 * and then the launching intent's "group_id". It also wires the buttons to listener objects keyed
 * by small int codes and, when no icon has been picked yet, takes the existing group's icon from
 * WalletConstants.categoriesById. onResume redraws texts and icons from the fields, and
 * onActivityResult updates the fields with a returned result so that the following onResume shows
 * it.
 */
package my.wallets.lite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionClickListener;
import unnamed.AddGroupClickListener;
import unnamed.AppHelper;
import unnamed.Category;
import unnamed.DisplayHelper;
import unnamed.GroupClickListener;
import unnamed.AddGroupButtonListener;
import unnamed.HideKeyboardOnActionListener;
import unnamed.IconHelper;
import unnamed.ItemUtils;
import unnamed.MessageDialog;
import unnamed.UiTaskRunnable;
import unnamed.WalletConstants;

public class Activity_addGroup extends ActivityBase {

    public static final int DEFAULT_VALUE = 0;
    public TextView hintView;
    public Button confirmButton;
    public int groupId;
    public Button cancelButton;
    public MessageDialog dialog;
    public LinearLayout rootLayout;
    public int iconId;
    public Button iconButton;
    public EditText nameInput;
    public TextView titleView;
    public Button dummyButton;
    public IconHelper iconLoader;

    @Override
    public final void onCreate(Bundle inState) {

        super.onCreate(inState);

        setContentView(R.layout.activity_add_group);
        Boolean dialogShown = DisplayHelper.dialogShown;

        this.setFinishOnTouchOutside(false);

        if (inState != null) {

            // Saved state is read before the intent extras, so a group id restored after
            // recreation wins over the one the screen was launched with.
            if (inState.containsKey("icon_id"))
                iconId = inState.getInt("icon_id", 0);

            if (inState.containsKey("group_id"))
                groupId = inState.getInt("group_id", 0);
        }

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            try {

                // Taken only when no positive id was restored: a restored groupId of 4 stays 4
                // even if the extras carry 9.
                if (groupId < 1 && extras.containsKey("group_id"))
                    groupId = extras.getInt("group_id", 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DisplayHelper.initDefault(this, false);

        iconLoader = new IconHelper();

        LinearLayout mainFrame1 = findViewById(R.id.admainframeRinner);

        rootLayout = findViewById(R.id.aaddGroupMainFrame);
        LinearLayout filterTabLayout = findViewById(R.id.aaddGroupLayoutTabFilter);
        titleView = findViewById(R.id.aaddGroupTvAddGroupTitle);
        hintView = findViewById(R.id.aaddGroupTvHint);
        Button okButton = findViewById(R.id.aaddGroupBtnOk);
        Button clearButton = findViewById(R.id.aaddGroupBtnDelText);
        cancelButton = findViewById(R.id.aaddGroupBtnCancel);
        dummyButton = new Button(this);
        nameInput = findViewById(R.id.aaddGroupEtName);
        EditText infoInput = findViewById(R.id.aaddGroupEtInfo);

        // The window is set to wrap content before applyDialogWindow sizes it from unitSize and
        // the row and tab heights.
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        DisplayHelper.applyDialogWindow(this.getWindow(), WalletConstants.unitSize * 5, 0,
                mainFrame1, filterTabLayout, WalletConstants.rowHeight + WalletConstants.tabHeight);

        nameInput.setOnEditorActionListener(new HideKeyboardOnActionListener(this, 0));
        infoInput.setOnEditorActionListener(new HideKeyboardOnActionListener(this, 1));
        okButton.setOnClickListener(new AddGroupButtonListener(this, 0));

        clearButton.setOnClickListener(new AddGroupClickListener(this, infoInput, 0));
        dummyButton.setOnClickListener(new GroupClickListener(this, 0));
        // The cancel listener also receives infoInput; the back key reaches this listener through
        // performClick in onKeyDown.
        cancelButton.setOnClickListener(new ActionClickListener(3, this, infoInput));
        iconButton = findViewById(R.id.aaddGroupBtnIcon);
        iconButton.setOnClickListener(new GroupClickListener(this, 1));

        confirmButton = findViewById(R.id.aaddGroupBtnConfirm);
        confirmButton.setOnClickListener(new AddGroupButtonListener(this, 1));

        Button clearButton2 = findViewById(R.id.aaddGroupBtnDelField);
        clearButton2.setOnClickListener(new AddGroupClickListener(this, infoInput, 1));

        // Editing an existing group without a chosen icon starts from that group's current icon.
        // With iconId 0 and groupId 7, iconId takes category 7's iconId; if the lookup gives null,
        // iconId stays 0.
        if (iconId < 1 && groupId > 0) {

            Category category = ItemUtils.getNodeById(groupId, WalletConstants.categoriesById);
            if (category != null)
                iconId = category.iconId;
        }

        DisplayHelper.applyTextSize(titleView, 18);
        DisplayHelper.applyTextSize(hintView, 16);
        DisplayHelper.applyTextSize(infoInput, 16);
        DisplayHelper.applyTextSize(nameInput, 16);
        DisplayHelper.applyTextSize(confirmButton, 16);

        AppHelper.setTextColorFor(this, titleView);
    }

    @Override
    public final void onResume() {

        super.onResume();

        if (DisplayHelper.restartIfExpired(this))
            return;

        WalletConstants.pausedAt = null;

        DisplayHelper.applyLocale(this);

        // Texts are set here rather than in onCreate, so on every resume they follow the locale
        // applied just above.
        titleView.setText(DisplayHelper.getStringResource(this, R.string.title_add_group));
        hintView.setText(DisplayHelper.getStringResource(this, R.string.text_choose_icon));
        confirmButton.setText(DisplayHelper.getStringResource(this, R.string.button_confirm));
        // Clears drawables left by an earlier resume, so no stale icon stays when the group no
        // longer resolves or its icon id is negative.
        confirmButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (groupId > 0) {

            Category node = ItemUtils.getNodeById(groupId, WalletConstants.categoriesById);

            if (node != null) {
                // When the group exists, its name replaces the confirm label set above, and a null
                // name gives an empty label.
                confirmButton.setText(node.name == null ? "" : node.name);
                // negative icon ids have no icon to show
                if (node.iconId >= 0)
                    iconLoader.applyIcon(this, IconHelper.getIcon(node.iconId), confirmButton,
                            null, null, null, null,
                            WalletConstants.iconSize + WalletConstants.iconPadding, true, null);
            }
        }

        // A fresh button is built on every resume and handed to applyIcon as its last argument.
        Button iconPickerButton = new Button(this);
        iconPickerButton.setOnClickListener(new AddGroupButtonListener(this, 2));

        iconButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (iconId >= 0)
            iconLoader.applyIcon(this, IconHelper.getIcon(iconId), iconButton,
                    null, null, null, null,
                    WalletConstants.iconSize + WalletConstants.iconPadding, false, iconPickerButton);

        // Runs only while the name field is empty, and is posted so it runs after the current
        // layout pass.
        if (nameInput != null && (nameInput.getText() == null || nameInput.getText().length() == 0))
            nameInput.post(new UiTaskRunnable(2, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When returning to the screen this runs before onResume, so ids stored here are drawn by
        // that onResume; a missing extra leaves the field unchanged.
        if (data == null)
            return;

        if (data.hasExtra("icon_id"))
            iconId = data.getIntExtra("icon_id", 0);

        if (data.hasExtra("id"))
            groupId = data.getIntExtra("id", 0);
    }

    @Override
    public final void onStart() {

        super.onStart();
    }

    @Override
    public final void onPause() {

        super.onPause();

        if (dialog != null)
            dialog.dismiss();

        // Toggles the shared timestamp: if it is null it gets the current time, otherwise it is
        // reset to null.
        WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : System.currentTimeMillis();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // These keys match the ones onCreate reads, so the chosen icon and group survive
        // recreation.
        outState.putInt("icon_id", iconId);
        outState.putInt("group_id", groupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {

        super.onStop();

        if (dialog != null)
            dialog.dismiss();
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
            // Hides the keyboard before opening the context menu; the key is then still passed to
            // the superclass.
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0); //hide keyboard

            openContextMenu(rootLayout);
        }
        // back button
        else if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is routed through the cancel button's listener and consumed, so the default
            // back handling does not run.
            cancelButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
