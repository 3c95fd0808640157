/*
 * Edits one purse in a dialog-sized window. onCreate reads the purse id from the launching intent
 * and looks the purse up in WalletConstants.pursesById. It fills the name, note, icon and hidden
 * switch from that purse, unless saved instance state is present, in which case the saved values
 * win. onResume rebuilds the list of account cards for the purse, adding a synthetic row for the
 * purse's own starting cash and a trailing add row, and may start a repeating five-second timer.
 * onPause, onStop and onDestroy dismiss any open dialog; onPause and onDestroy also cancel the
 * timer, so the next resume can create a new one.
 */
package my.wallets.lite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import unnamed.AdImageLoader;
import unnamed.Account;
import unnamed.ActionClickListener;
import unnamed.AppHelper;
import unnamed.EditPurseButtonListener;
import unnamed.CardItemLayout;
import unnamed.DelayedMessageTask;
import unnamed.DispatchWrapper;
import unnamed.DisplayHelper;
import unnamed.EditPurseClickListener;
import unnamed.PurseEditorActionListener;
import unnamed.GroupComparator;
import unnamed.MessageDialog;
import unnamed.MessageDispatcher;
import unnamed.Purse;
import unnamed.TaskRunnable;
import unnamed.UiTaskRunnable;
import unnamed.WalletConstants;
import unnamed.WalletHelper;

public class Activity_editPurse extends ActivityBase {
    public static final int defaultId;
    public RelativeLayout backLayout;
    public Button okButton;
    public LinearLayout entriesLayout;
    /**
     * Created in onResume only while this field is null and login data exists; stopTimer cancels
     * it and sets it back to null.
     */
    public Timer refreshTimer;
    public EditText nameEdit;
    public EditText noteEdit;
    /**
     * Read from the intent extra "id" in onCreate and left at 0 when that extra is absent;
     * onSaveInstanceState writes it, but onCreate does not read it back.
     */
    public int purseId;
    /**
     * Taken from the purse on a fresh start and from saved state on recreation; onActivityResult
     * replaces it when a result carries "icon_id".
     */
    public int iconId;
    /**
     * The tag holds Integer 1 for hidden or 0 otherwise, and isHidden reads it; onCreate sets the
     * background drawable from the same flag.
     */
    public Button hiddenToggle;
    public AdImageLoader helper;
    /**
     * May be null; onPause, onStop and onDestroy each dismiss it when it is set.
     */
    public MessageDialog dialog;
    /**
     * Created with new Button(this) in onCreate instead of being found in the layout; onCreate
     * gives it a click listener but adds it to no view.
     */
    public Button cancelButton;
    public Button extraButton;
    public RelativeLayout historyLayout;
    public Button confirmButton;

    /**
     * Hides the soft keyboard using nameEdit's window token; nothing happens if the input method
     * service is unavailable.
     */
    public final void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only when the tag equals Integer 1; a null tag or a tag of 0 gives false.
     * equals(1) autoboxes to Integer, so a tag stored as another numeric type would not match.
     */
    public final boolean isHidden()
    {
        boolean hidden = false;
        if (hiddenToggle.getTag() != null)
        {
            if (hiddenToggle.getTag().equals(1)) {
                hidden = true;
            }
        }

        return hidden;
    }

    /**
     * Nulls the field after cancelling, because onResume only creates a timer when the field is
     * null; a second call finds null and does nothing.
     */
    public final void stopTimer()
    {
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // requestCode and resultCode are not checked, so any returning activity that supplies
        // "icon_id" sets iconId, and a result with no data leaves it unchanged.
        if (data==null) return;
        if ( data.hasExtra("icon_id")) {
            this.iconId= data.getIntExtra("icon_id",0);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }

        stopTimer();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key code 4 is the Back key. It is routed through backLayout's click listener, so the
        // hardware key and the on-screen back area take the same path, and the default Back
        // handling is not run.
        if (keyCode == 4)
        {
            backLayout.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        WalletConstants.pausedAt = ( WalletConstants.pausedAt!=null)?null:Long.valueOf(System.currentTimeMillis());

        stopTimer();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // When the helper restarts the activity, nothing else in onResume runs.
        if(DisplayHelper.restartIfExpired(this)) return;
        WalletConstants.pausedAt = null;
        ArrayList< Account > accounts= WalletHelper.getAllWallets(this);
        DisplayHelper.applyLocale(this);
        // The history row is shown only when AppHelper.hasDistinctGroups finds distinct groups
        // among all wallets.
        historyLayout.setVisibility( (AppHelper.hasDistinctGroups(accounts))?View.VISIBLE:View.GONE);
        this.confirmButton.setText(DisplayHelper.getStringResource(this, Integer.valueOf(R.string.button_delete)));
        Purse purse = DispatchWrapper.getById(this.purseId, WalletConstants.pursesById);
        Handler handler;

        if (purse != null)
        {
            // post queues the task on the UI thread's message queue behind pending work.
            this.okButton.post(new UiTaskRunnable(8, this));
            int i = 0;
            // Removes cards and row layouts left by an earlier resume, so the list is not
            // duplicated; any LinearLayout child is removed, not only the add row. After
            // removeViewAt the index steps back, so the child that slid into slot i is checked
            // next. Example: with children [header, card, card], the card at i=1 is removed, i
            // drops to 0 and then rises to 1, and the second card is removed too.
            while (i < entriesLayout.getChildCount())
            {
                if (entriesLayout.getChildAt(i) != null) {
                    if (( entriesLayout.getChildAt(i) instanceof CardItemLayout) || (entriesLayout.getChildAt(i) instanceof LinearLayout))
                    {
                        entriesLayout.removeViewAt(i);
                        i--;
                    }
                }
                i++;
            }
            ArrayList<CardItemLayout> list = new ArrayList<>();
            ArrayList< Account > sourceList;

            // A null result becomes an empty list, so the synthetic row and the add row are still
            // built.
            sourceList = AppHelper.filterByPeriod( this.purseId, accounts);

            if (sourceList == null) {
                sourceList = new ArrayList< Account >();
            }

            // A purse with non-null, nonzero starting cash gets a synthetic Account with id -1
            // that holds that cash, so it is listed beside the real accounts; a cash of 0.0 adds
            // no such row.
            Double amount = purse.firstCash;
            if (amount != null)
            {
                Double balance = purse.firstCash;
                if ( !balance.equals(0.0))
                {

                    Account item = new Account();
                    item.id = -1;
                    item.firstCash = purse.firstCash;
                    item.purseId = this.purseId;

                    int i2 = this.purseId;
                    // A position is taken only for positive purse ids that have an entry in
                    // orderForNothing. Otherwise the position stays as it was.
                    if (i2 > 0)
                    {
                        if (WalletConstants.orderForNothing.indexOfKey(i2) >= 0)
                        {
                            item.position = WalletConstants.orderForNothing.get(this.purseId);
                        }
                    }

                    sourceList.add(item);
                }
            }

            // Sorting happens after the synthetic row is added, so the same comparator places that
            // row among the real accounts.
            Collections.sort(sourceList, new GroupComparator(4, this));

            for (Account element : sourceList)
            {
                if (element == null) {
                    continue;
                }

                // Each card gets its own listener bound to its Account, so a tap acts on that
                // entry, including the -1 row.
                CardItemLayout view = new CardItemLayout(this, element);

                view.setOnClickListener(new ActionClickListener(8, this, element));
                list.add(view);
            }

            // The add row is appended after every card, so it stays last.
            final LinearLayout wrapper = new LinearLayout(this);
            wrapper.setOrientation(LinearLayout.HORIZONTAL);
            wrapper.setGravity(Gravity.CENTER);
            wrapper.setOnClickListener(new EditPurseClickListener(this, 0));

            TextView label = new TextView(this);
            label.setText(getResources().getString(R.string.purse_add_wallet_row));
            AppHelper.setTextColorFor(this, label);

            wrapper.addView(label);

            for (CardItemLayout view : list)
            {
                entriesLayout.addView(view, new LinearLayout.LayoutParams(-1, -2));
            }

            entriesLayout.addView(wrapper, new LinearLayout.LayoutParams(-1, -2));

            // The card list goes to a TaskRunnable that runs 800 ms later; new Handler() binds to
            // the looper of the thread running onResume.
            TaskRunnable runnable= new TaskRunnable(14,this,list);
            handler= new Handler();
            handler.postDelayed( runnable, 800L);

            DisplayHelper.applyTextSize(label, 16);

            wrapper.setMinimumHeight(WalletConstants.rowHeight);
        }

        // A timer is created only when none exists, so resuming without a pause does not stack
        // timers. Its task first runs after 5 s and then every 5 s.
        if (this.refreshTimer == null && DisplayHelper.hasLoginData())
        {
            this.refreshTimer = new Timer();
            MessageDispatcher dispatcher = new MessageDispatcher(12, this);
            this.refreshTimer.schedule(new DelayedMessageTask(this, dispatcher, 7), 5000L, 5000L);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // onCreate reads "icon_id" and "hidden" back from this bundle; the "id" entry is written
        // here, but onCreate takes the id from the intent extras.
        outState.putInt("icon_id", this.iconId);
        outState.putInt("id", this.purseId);
        outState.putBoolean("hidden", isHidden());
        super.onSaveInstanceState(outState);

    }
    static
    {
        defaultId = 0;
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
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Steps run in this order: saved state (icon and hidden), then the purse id from the intent
     * and the purse lookup. The purse's icon, hidden flag, name and note are copied in only when
     * there was no saved state. hiddenToggle's tag is set before any listener can call isHidden.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_edit);
        LinearLayout headerLayout;
        LinearLayout optionsLayout;
        LinearLayout legendLayout;
        FrameLayout toggleLayout;
        Purse purse;
        boolean iconSet= false;
        boolean hidden=false;

        Boolean dialogShown = DisplayHelper.dialogShown;
        // Touches outside the dialog-sized window do not finish the activity.
        setFinishOnTouchOutside(false);
        DisplayHelper.initDefault(this, Boolean.valueOf(false));
        this.helper= new AdImageLoader();
        if( savedInstanceState!=null)
        {
            if ( savedInstanceState.containsKey("icon_id"))
            {
                this.iconId= savedInstanceState.getInt("icon_id",0);
            }
            if ( savedInstanceState.containsKey("hidden"))
            {
                hidden= savedInstanceState.getBoolean("hidden", false);
            }
            // Any saved state, even without these keys, counts as restored, so the purse's stored
            // values do not overwrite what was restored.
            iconSet=true;
        }
        Intent intent= getIntent();
        Bundle bundle= intent.getExtras();
        if ( bundle!=null)
        {
            try
            {
                if ( bundle.containsKey("id"))
                    this.purseId= bundle.getInt("id", 0);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        purse= DispatchWrapper.getById(this.purseId, WalletConstants.pursesById);
        if ( !iconSet && purse!=null)
        {
            this.iconId= purse.iconId;
            hidden= purse.hidden;
        }

        headerLayout= (LinearLayout)findViewById(R.id.editPurse_headerLayout);
        legendLayout= (LinearLayout)findViewById(R.id.editPurse_legendLayout);
        historyLayout= (RelativeLayout) findViewById(R.id.editPurse_historyLayout);
        final TextView titleText= (TextView)findViewById(R.id.editPurse_titleText);
        TextView infoText= (TextView)findViewById(R.id.editPurse_infoText);
        final Button optionsButton= (Button)findViewById(R.id.editPurse_optionsButton);
        final Button historyButton= (Button)findViewById(R.id.editPurse_historyButton);
        optionsLayout= (LinearLayout)findViewById(R.id.editPurse_optionsLayout);
        nameEdit= (EditText)findViewById(R.id.editPurse_nameEdit);
        noteEdit= (EditText)findViewById(R.id.editPurse_noteEdit);
        entriesLayout= (LinearLayout)findViewById(R.id.editPurse_entriesLayout);
        backLayout= (RelativeLayout) findViewById(R.id.editPurse_backLayout);
        okButton= (Button)findViewById(R.id.editPurse_okButton);
        final Button actionButton= (Button)findViewById(R.id.editPurse_actionButton);
        confirmButton= (Button)findViewById(R.id.editPurse_confirmButton);
        cancelButton= new Button(this);
        hiddenToggle= (Button)findViewById(R.id.editPurse_hiddenToggle);
        TextView toggleText= (TextView)findViewById(R.id.editPurse_toggleText);
        final  LinearLayout toggleParent= (LinearLayout)findViewById(R.id.editPurse_toggleParent);
        toggleLayout= (FrameLayout)findViewById(R.id.editPurse_toggleLayout);
        // The window first wraps its content; applyDialogWindow then lays it out from baseUnit *
        // 5, the header and legend layouts, and an offset of extraOffset + rowHeight.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayHelper.applyDialogWindow(getWindow(), WalletConstants.baseUnit * 5, 0, headerLayout, legendLayout, WalletConstants.extraOffset + WalletConstants.rowHeight);

        nameEdit.setOnEditorActionListener(new PurseEditorActionListener(this, 0));
        noteEdit.setOnEditorActionListener(new PurseEditorActionListener(this, 1));
        // The tag and the background come from the same flag, and onSaveInstanceState reads the
        // tag through isHidden.
        hiddenToggle.setTag(Integer.valueOf(hidden ? 1 : 0));
        hiddenToggle.setBackgroundResource(hidden ? R.drawable.switch_open : R.drawable.switch_closed);
        hiddenToggle.setOnClickListener(new EditPurseButtonListener(this, 0));
        toggleLayout.setOnClickListener(new EditPurseButtonListener(this, 1));
        registerForContextMenu(optionsLayout);
        optionsButton.setOnClickListener(new EditPurseButtonListener(this, 2));
        historyButton.setOnClickListener(new EditPurseButtonListener(this, 3));
        this.extraButton= new Button(this);
        this.extraButton.setOnClickListener(new EditPurseClickListener(this, 1));
        this.cancelButton.setOnClickListener(new EditPurseClickListener(this, 2));
        this.backLayout.setOnClickListener(new EditPurseClickListener(this, 3));
        this.okButton.setOnClickListener(new EditPurseClickListener(this, 4));
        this.historyLayout.setOnClickListener(new EditPurseClickListener(this, 5));
        actionButton.setOnClickListener(new EditPurseClickListener(this, 6));
        this.confirmButton.setOnClickListener(new EditPurseClickListener(this, 7));
        // The title is set from the purse whenever the purse is found. The edit fields are filled
        // only on a fresh start, so restored text is not replaced.
        if ( purse!=null)
        {
            titleText.setText( purse.name);
            if ( !iconSet)
            {
                nameEdit.setText( purse.name);
                noteEdit.setText( purse.description);
            }
        }

        DisplayHelper.applyTextSize(toggleText, 16);
        DisplayHelper.applyTextSize(titleText, 18);
        DisplayHelper.applyTextSize(infoText, 16);
        DisplayHelper.applyTextSize(noteEdit, 16);
        DisplayHelper.applyTextSize(nameEdit, 16);

        optionsLayout.setPaddingRelative(WalletConstants.paddingStart, 0, WalletConstants.paddingStart, WalletConstants.paddingEnd);
        AppHelper.setTextColorFor(this, titleText);
        AppHelper.setBackgroundColors(this, toggleParent);
    }
}
