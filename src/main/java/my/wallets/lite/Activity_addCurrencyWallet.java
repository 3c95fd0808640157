/*
 * Runs a dialog-styled screen for adding a currency wallet, where the user picks a currency, an
 * optional name and a purse, and places the new wallet among the existing ones. onCreate restores
 * saved state, reads the purse from the intent and wires the views. onActivityResult stores the
 * chosen purse or currency, and onResume then rebuilds the purse icons, the currency chooser and
 * the wallet list from those fields. The new wallet appears in the list as a pseudo row with id
 * -5. onDragTouch moves rows within walletList and, when a drag ends, saveWalletList writes every
 * real row's position back through WalletHelper.
 */
package my.wallets.lite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ItemView;
import unnamed.Account;
import unnamed.PurseIconView;
import unnamed.WalletHelper;
import unnamed.DisplayHelper;
import unnamed.Amounts;
import unnamed.AddCurrencyWalletClickListener;
import unnamed.AddCurrencyWalletButtonListener;
import unnamed.AddCurrencyWalletTouchListener;
import unnamed.GroupComparator;
import unnamed.Purse;
import unnamed.ArgumentResolver;
import unnamed.ClickHandler2;
import unnamed.WalletIconType;
import unnamed.AdImageLoader;
import unnamed.DispatchWrapper;
import unnamed.CurrencyItemView;
import unnamed.WalletRowView;
import unnamed.AppHelper;
import unnamed.WalletConstants;
import unnamed.ScrollTouchListener;
import unnamed.CurrencyInfo;
import unnamed.FieldTypingWatcher;
import unnamed.CurrencyLookup;

public class Activity_addCurrencyWallet extends ActivityBase
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Chooses the sign button icon and the amount text colour in updateSignButton: true gives
     * ic_action_new and positiveColor, false gives ic_action_remove and negativeColor. It is saved
     * and restored across recreation.
     */
    public boolean firstCash = true;
    public ItemView emptyView;
    public RelativeLayout rootLayout;
    public LinearLayout walletList;
    public TextView emptyHint;
    public LinearLayout bottomPanel;

    /**
     * Child index in walletList of the row being dragged. It is null when no drag is running, and
     * ACTION_MOVE does nothing until it and dragView are both set.
     */
    public Integer dragStartIndex = null;
    public WalletRowView dragView = null;

    public boolean dragging = false;
    /**
     * Raw screen Y that the dragged row's current slot is anchored to. It shifts by one row height
     * on every swap, so the finger's offset is always measured from the row's present slot.
     */
    public Float dragStartY = null;

    /**
     * Floating copy of the dragged row, added to rootLayout while a drag runs. dragPreviewHeight
     * caches its height for the same drag, and both are cleared on ACTION_UP.
     */
    public WalletRowView dragPreview = null;
    public Integer dragPreviewHeight = null;

    /**
     * Holds the chosen currency id and title. After onCreate it is never null, because a blank
     * Account is created when nothing was restored or returned.
     */
    public Account currentWallet;
    /**
     * When true, saveWalletList gives every saved row purseId -1. It is computed only on a fresh
     * start; after recreation the saved value is kept.
     */
    public boolean isAllWallet;
    /**
     * Pseudo account for the wallet being created, shown as the id -5 row. Its position records
     * where that row sat when the list was last saved.
     */
    public Account newWallet;
    
    public LinearLayout currencyChooser;
    public LinearLayout currencyContainer;
    public FrameLayout designationFrame;

    public EditText amountEdit;
    public EditText nameEdit;

    public Button cancelButton;
    public Button signButton;
    public Button extraButton;

    public AdImageLoader currencyLoader;
    public Purse purse;

    /**
     * Lets the currency chooser open by itself once. It is cleared after the automatic click and
     * persisted, so a recreated screen does not open it again.
     */
    public boolean openSelectWindow = true;
    public Dialog dialog;
    public int pendingValue;

    /**
     * Finds the first row whose account id is -5 and refreshes its title from nameEdit and its
     * label and icon from currentWallet's currency. It then sets the row's id to targetId, or
     * keeps -5 when targetId is null, and stops. Once a non-null targetId replaces -5, later calls
     * no longer find this row.
     */
    public static void applySelectedCurrency(Activity_addCurrencyWallet activity, Integer targetId)
    {
        if (activity.walletList == null || activity.walletList.getChildCount() == 0)
            return;

        for (int index = 0; index < activity.walletList.getChildCount(); index++)
        {
            if (activity.walletList.getChildAt(index) == null
                    || !(activity.walletList.getChildAt(index) instanceof WalletRowView))
                continue;

            WalletRowView rowView = (WalletRowView) activity.walletList.getChildAt(index);

            // id -5 marks the row of the wallet being created
            if (rowView.account == null
                    || rowView.account.id == null
                    || !rowView.account.id.equals(-5))
                continue;

            // With no currency found, the label stays empty and the icon is set to null.
            CurrencyInfo category =
                    CurrencyLookup.findById(
                            activity.currentWallet == null ? null :
                                    activity.currentWallet.currencyId);

            String nameText = "";
            Integer iconResId = null;

            if (category != null)
            {
                String currencyName = "";

                if (category.nameResId != null)
                    currencyName =
                            activity.getResources().getString(category.nameResId);

                nameText = currencyName;
                iconResId = category.iconResId;
            }

            String title = "";

            if (activity.nameEdit.getText() != null)
                title = activity.nameEdit.getText().toString();

            if (rowView.titleView != null)
                rowView.titleView.setText(title);

            rowView.setLabel(nameText);
            rowView.setIcon(iconResId);

            rowView.account.id =
                    targetId == null ? -5 : targetId;

            return;
        }
    }

    public final void onDragTouch(android.view.MotionEvent event)
    {
        switch (event.getAction())
        {
            case android.view.MotionEvent.ACTION_DOWN:
                // Anchors the drag at the finger's raw Y at touch-down.
                dragStartY = event.getRawY();
                break;

            case android.view.MotionEvent.ACTION_MOVE:
                if (dragStartIndex != null && dragView != null)
                {
                    if (dragStartY == null)
                        dragStartY = event.getRawY();

                    // The static cachedHeight keeps the first positive height it receives. Until
                    // then it takes the dragged row's current height, and it serves as the row
                    // step for every swap.
                    WalletRowView.cachedHeight =
                            WalletRowView.cachedHeight != null && WalletRowView.cachedHeight > 0
                                    ? WalletRowView.cachedHeight
                                    : dragView.getHeight();

                    // Example: cachedHeight 100, anchor 500, finger at 730 gives moveY 230. The
                    // row swaps down and the anchor becomes 600 (moveY 130), then it swaps again
                    // and the anchor becomes 700 (moveY 30), so the loop stops after two slots.
                    float moveY = event.getRawY() - dragStartY;

                    if (moveY > WalletRowView.cachedHeight)
                    {
                        while (moveY > WalletRowView.cachedHeight)
                        {
                            // At the last slot no swap happens and moveY keeps its value, so only
                            // the break below ends the loop.
                            if (dragStartIndex + 1 < walletList.getChildCount())
                            {
                                walletList.removeViewAt(dragStartIndex);
                                walletList.addView(dragView, dragStartIndex + 1);

                                dragStartIndex = Amounts.add(dragStartIndex, 1);

                                // Just after being re-added, the row can report height 0, so the
                                // cached height is used for the anchor step instead.
                                int viewHeight =
                                        dragView.getHeight() > 0
                                                ? dragView.getHeight()
                                                : WalletRowView.cachedHeight;

                                dragStartY += viewHeight;
                            }

                            moveY = event.getRawY() - dragStartY;

                            // Stops once the row is in the last slot. Without this break the loop
                            // would spin forever, because moveY no longer shrinks.
                            if (dragStartIndex > walletList.getChildCount() - 2)
                                break;
                        }
                    }
                    else
                    {
                        if (moveY < -WalletRowView.cachedHeight)
                        {
                            while (moveY < -WalletRowView.cachedHeight)
                            {
                                // Mirrors the downward case: each step moves the row up one slot
                                // and lowers the anchor by one row height.
                                if (dragStartIndex - 1 >= 0)
                                {
                                    walletList.removeViewAt(dragStartIndex);
                                    walletList.addView(dragView, dragStartIndex - 1);

                                    dragStartIndex = dragStartIndex - 1;

                                    int viewHeight =
                                            dragView.getHeight() > 0
                                                    ? dragView.getHeight()
                                                    : WalletRowView.cachedHeight;

                                    dragStartY -= viewHeight;
                                }

                                moveY = event.getRawY() - dragStartY;

                                // Stops at index 0 for the same reason the downward loop stops at
                                // the end.
                                if (dragStartIndex < 1)
                                    break;
                            }
                        }
                    }

                    // The preview is created once per drag. Pseudo rows get the same labels as in
                    // onResume: id 0 shows all purses, the -5 new-wallet row copies the row's name,
                    // currency and icon, and any other negative id shows as unnamed.
                    if (dragPreview == null)
                    {
                        dragPreview = new WalletRowView(this, dragView.account);

                        if (dragView.account.id != null
                                && dragView.account.id.equals(0))
                        {
                            dragPreview.setLabel(getResources().getString(R.string.all_purses));
                            dragPreview.setIcon(R.drawable.empty);
                        }

                        if (dragView.account.id != null
                                && dragView.account.id < 0)
                        {
                            dragPreview.setLabel(getResources().getString(R.string.unnamed_wallet));
                        }

                        if (dragView.account.id != null
                                && dragView.account.id.equals(-5))
                        {
                            dragPreview.titleView.setText(dragView.titleView.getText());
                            dragPreview.setLabel(dragView.labelView.getText().toString());
                            dragPreview.iconView.setImageDrawable(dragView.iconView.getDrawable());
                            dragPreview.iconView.setVisibility(dragView.iconView.getVisibility());
                        }

                        // The preview is overlaid on rootLayout rather than inserted into the
                        // list, and its entry animation is played only when it is first created.
                        rootLayout.addView(dragPreview);

                        Animation animation =
                                AnimationUtils.loadAnimation(this, R.anim.keyboard_out_animation);

                        dragPreview.startAnimation(animation);
                    }

                    // Fresh layout params are built on every move, and their top margin alone
                    // places the preview under the finger.
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // Resolved once per drag: the cached value if positive, else the preview's
                    // measured height, else the row cachedHeight.
                    dragPreviewHeight =
                            dragPreviewHeight != null && dragPreviewHeight > 0
                                    ? dragPreviewHeight
                                    : (dragPreview.getHeight() > 0
                                            ? dragPreview.getHeight()
                                            : WalletRowView.cachedHeight);

                    int rootHeight = getWindow().getDecorView().getHeight();

                    // Centres the preview on the finger's Y within the touched view, lifts it by
                    // dragOffset, then adds bottomPanel's height. Example: Y 400, preview 100,
                    // offset 20 and panel 60 give a margin of 390.
                    Integer previewTop =
                            (int) event.getY()
                                    - dragPreviewHeight / 2
                                    - WalletConstants.dragOffset;

                    Integer marginTop =
                            previewTop + bottomPanel.getHeight();

                    // Lowest allowed top, so the preview stays above bottomInset. Example: root
                    // 1000, preview 100, inset 50 gives 850. A margin of 900 is clamped to 850,
                    // and a negative margin becomes 0.
                    int topLimit = rootHeight - dragPreviewHeight - WalletConstants.bottomInset;

                    if (marginTop < 0)
                        marginTop = 0;

                    if (marginTop < topLimit)
                        topLimit = marginTop;

                    DisplayHelper.setMargins(layoutParams, 0, topLimit, 0, 0);

                    dragPreview.setLayoutParams(layoutParams);
                }

                break;

            // Resets all drag state and removes the preview. The list is saved only when a row was
            // actually being dragged, so a plain tap does not save.
            case android.view.MotionEvent.ACTION_UP:
                dragStartIndex = null;
                dragPreviewHeight = null;
                dragging = false;
                dragStartY = null;

                if (dragPreview != null)
                {
                    dragPreview.clearAnimation();
                    rootLayout.removeView(dragPreview);
                    dragPreview = null;
                }

                if (dragView != null)
                {
                    dragView = null;
                    saveWalletList();
                }

                break;
        }
    }

    /**
     * Walks the rows in on-screen order and saves a clone of each real account with position equal
     * to its child index. Pseudo rows with id below -1, such as the -5 row, are not saved, but
     * their index goes into newWallet.position. Example: rows A, new, B give A position 0,
     * newWallet 1 and B 2.
     */
    public final void saveWalletList()
    {
        if (walletList == null || walletList.getChildCount() == 0)
            return;

        ArrayList<Account> updated = new ArrayList<>();

        int filteredIndex = 0;

        for (int index = 0; index < walletList.getChildCount(); index++)
        {
            if (walletList.getChildAt(index) == null
                    || !(walletList.getChildAt(index) instanceof WalletRowView))
                continue;

            WalletRowView view = (WalletRowView) walletList.getChildAt(index);
            view.setSelectedState(false);

            if (view.account == null
                    || view.account.id == null
                    || view.account.id < -1)
            {
                if (newWallet != null)
                    newWallet.position = index;

                continue;
            }

            Account clone = view.account.clone();

            // With a current wallet id, filteredIndex counts only saved rows, so
            // currentWallet.position gets its rank among them. That rank excludes pseudo rows and
            // so can differ from the clone's child-index position.
            if (currentWallet.id != null)
            {
                if (clone.id != null && clone.id.equals(currentWallet.id))
                    currentWallet.position = filteredIndex;

                filteredIndex++;
            }
            else
            {
                // clone.id is non-null here because null ids were skipped above. Rows 0 and -1 are
                // saved as fresh accounts carrying only the id and a purseId: -1 when showing all
                // wallets or lacking a purse with a positive id, otherwise that purse's id.
                if (clone.id.equals(0))
                {
                    clone = new Account();
                    clone.id = 0;
                    clone.purseId =
                            (isAllWallet || purse == null || purse.id <= 0)
                                    ? -1
                                    : purse.id;
                }
                else
                {
                    if (clone.id.equals(-1))
                    {
                        clone = new Account();
                        clone.id = -1;
                        clone.purseId =
                                (isAllWallet || purse == null || purse.id <= 0)
                                        ? -1
                                        : purse.id;
                    }
                }
            }

            clone.position = index;

            // Showing all wallets overrides the purseId of every saved row, whatever the branches
            // above set.
            if (isAllWallet)
                clone.purseId = -1;

            updated.add(clone);
        }

        // The whole reordered list is written in one call once the loop is done.
        WalletHelper.updateWalletPositions(this, updated);
        ArgumentResolver.reloadAll(this);
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result without data is ignored. Request 2003 returns a purse id, and any other request
        // code is read as a currency pick.
        if (data == null)
            return;
        
        if (requestCode == 2003)
        {
            if (data.hasExtra("id"))
                purse = DispatchWrapper.getById(data.getIntExtra("id", 0),
                                             WalletConstants.pursesById);
        }
        else
        {
            int currencyId = -1;
            String designation = null;

            if (data.hasExtra("currency_id"))
                currencyId = data.getIntExtra("currency_id", -1);

            if (data.hasExtra("title"))
                designation = data.getStringExtra("title");

            // Only a currency id of 0 or more is accepted, and the title then always overwrites
            // currentWallet.title, with null when the result carries none. The onResume that
            // follows redraws the chooser from these fields.
            if (currencyId > -1)
            {
                if (currentWallet == null)
                    currentWallet = new Account();

                currentWallet.currencyId = currencyId;
                currentWallet.title = designation;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        boolean restoreInstance = false;
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_currency_wallet);
        
        setFinishOnTouchOutside(false);
        
        // Keys mirror onSaveInstanceState, and each field is restored only if its key was written.
        if (null != savedInstanceState)
        {
            restoreInstance = true;

            currentWallet = new Account();

            if (savedInstanceState.containsKey("currency_wallet_id"))
                currentWallet.id = savedInstanceState.getInt("currency_wallet_id");
            
            if (savedInstanceState.containsKey("currency_wallet_position"))
                currentWallet.position = savedInstanceState.getInt("currency_wallet_position");
            
            if (savedInstanceState.containsKey("currency_wallet_currency"))
                currentWallet.currencyId = savedInstanceState.getInt("currency_wallet_currency");
            
            if (savedInstanceState.containsKey("currency_wallet_designation"))
                currentWallet.title = savedInstanceState.getString("currency_wallet_designation");
            
            if (savedInstanceState.containsKey("currency_wallet_purse"))
                currentWallet.purseId = savedInstanceState.getInt("currency_wallet_purse");
            
            if (savedInstanceState.containsKey("first_cash"))
                firstCash = savedInstanceState.getBoolean("first_cash");
            
            if (savedInstanceState.containsKey("isAllWallet"))
                isAllWallet = savedInstanceState.getBoolean("isAllWallet");
            
            if (savedInstanceState.containsKey("openSelectCurrencyWindow"))
                openSelectWindow = savedInstanceState.getBoolean("openSelectCurrencyWindow");
            
            if (savedInstanceState.containsKey("cur_wal_new"))
            {
                newWallet = new Account();
                newWallet.id = savedInstanceState.getInt("cur_wal_new");
                
                if (savedInstanceState.containsKey("cur_wal_new_position"))
                    newWallet.position = savedInstanceState.getInt("cur_wal_new_position");
            }
        }
        
        // An intent purse_id is looked up in pursesById. When the key is missing, purse stays null
        // and the screen behaves as showing all wallets.
        Bundle extra = getIntent().getExtras();
        if (null != extra)
        {
            if (extra.containsKey("purse_id"))
                purse = DispatchWrapper.getById(extra.getInt("purse_id"), WalletConstants.pursesById);
        }
        
        purse = purse == null ? null : purse.clone();
        currentWallet = currentWallet == null ? new Account() : currentWallet;

        // Example: no purse, or a purse with id 0, gives isAllWallet true. A purse with id 3 gives
        // false.
        if (!restoreInstance)
            isAllWallet = purse == null ? true : purse.id < 1;
        
        DisplayHelper.initDefault(this, false);
        
        currencyLoader = new AdImageLoader();
        
        // Views
        LinearLayout dialogContainer = findViewById(R.id.dialogContainer);
        rootLayout = findViewById(R.id.mainContainer);
        bottomPanel = findViewById(R.id.bottomButtons);
        LinearLayout dialogScroll = findViewById(R.id.dialogContent);
        designationFrame = findViewById(R.id.accountName);

        TextView titleText = findViewById(R.id.dialogTitle);
        TextView contentHint = findViewById(R.id.contentHint);
        TextView titleHint = findViewById(R.id.titleHint);
        nameEdit = findViewById(R.id.designationEdit);
        amountEdit = findViewById(R.id.amountEdit);

        signButton = findViewById(R.id.signButton);
        cancelButton = findViewById(R.id.cancelButton);
        Button selectCurrency = findViewById(R.id.selectCurrency);
        currencyContainer = findViewById(R.id.currencyContainer);

        LinearLayout emptyCurrency2 = findViewById(R.id.currencyItem2);
        LinearLayout emptyCurrency = findViewById(R.id.currencyItem1);
        extraButton = new Button(this);

        ScrollView verticalScroll = findViewById(R.id.verticalScroll);

        emptyHint = findViewById(R.id.emptyHint);
        walletList = findViewById(R.id.walletList);

        currencyChooser = findViewById(R.id.emptyCurrency);
        LinearLayout currencyRow = findViewById(R.id.currencyChooser);

        // -2 is WRAP_CONTENT for width and height. applyDialogWindow then sizes the window at five
        // by seven dialog units.
        getWindow().setLayout(-2, -2);
        
        // layout
        
        Window window = getWindow();
        int width = WalletConstants.dialogUnit * 5;
        int height = WalletConstants.dialogUnit * 7;
        int dim = WalletConstants.iconSize;
        
        DisplayHelper.applyDialogWindow(window,
                width,
                height,
                dialogContainer,
                dialogScroll,
                dim + WalletConstants.paddingBase);
        
        // Actions
        signButton.setOnClickListener(new AddCurrencyWalletButtonListener(this, 0));
        
        nameEdit.addTextChangedListener(new FieldTypingWatcher(this, 1));

        emptyView = new ItemView(this);
        emptyView.setLabelResource(R.string.no_purse_text);
        
        emptyView.setOnClickListener(new AddCurrencyWalletButtonListener(this, 1));
        
        emptyCurrency2.addView(emptyView, -1, -1);
        
        currencyChooser.setOnClickListener(new AddCurrencyWalletClickListener(this, 0));

        extraButton.setOnClickListener(new AddCurrencyWalletClickListener(this, 1));

        cancelButton.setOnClickListener(new AddCurrencyWalletClickListener(this, 2));

        selectCurrency.setOnClickListener(new AddCurrencyWalletButtonListener(this, 2));
        
        verticalScroll.setOnTouchListener(new AddCurrencyWalletTouchListener(this, 0));
        
        walletList.setOnTouchListener(new AddCurrencyWalletTouchListener(this, 1));
        
        if (null != newWallet)
        {
            newWallet.title = nameEdit.getText() != null ? nameEdit.getText().toString() : "";
        }
        
        // A specific purse (id above 0) is already fixed, so the purse picker rows are hidden.
        if (purse != null && purse.id > 0)
        {
            emptyCurrency2.setVisibility(View.GONE);
            currencyContainer.setVisibility(View.GONE);
            emptyCurrency.setVisibility(View.GONE);
        }
        
        // The name field stays hidden until onResume resolves a currency.
        setDesignationVisible(false);

        DisplayHelper.applyTextSize(titleText, 18);
        DisplayHelper.applyTextSize(amountEdit, 18);
        DisplayHelper.applyTextSize(nameEdit, 16);
        DisplayHelper.applyTextSize(emptyHint, 14);
        DisplayHelper.applyTextSize(titleHint, 14);
        DisplayHelper.applyTextSize(contentHint, 14);
        
        // On a first start with no currency yet, the chooser's click listener is fired at once.
        // The flag is cleared so that only this first start does it.
        if (openSelectWindow && (currentWallet == null || currentWallet.currencyId == null))
        {
            currencyChooser.performClick();
            openSelectWindow = false;
        }
        
        AppHelper.setTextColorFor(this, titleText);
        
        // The currency row is always laid out left to right, whatever the locale.
        currencyRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        
        // If restartIfExpired reports true, the screen is not rebuilt.
        if (DisplayHelper.restartIfExpired(this))
            return;
        
        WalletConstants.pausedAt = null;
        
        DisplayHelper.applyLocale(this);
        
        new DispatchWrapper(18);
        updateSignButton();
        
        // Current purse
        
        emptyView.setIconResource(0);
        emptyView.setLabelResource(R.string.no_purse_text);
        
        if (purse != null)
        {
            emptyView.setLabel(purse == null ? null : purse.name);
            
            WalletIconType purseImg = currencyLoader.fromId(purse.iconId);
            currencyLoader.loadIntoHolder(this, purseImg, emptyView);
        }
        
        // Current currency
        
        currencyChooser.removeAllViews();
        
        // Placeholder shown until a currency resolves. It is then replaced by a CurrencyItemView
        // and the name field is revealed.
        TextView choose = new TextView(this);
        choose.setText(getResources().getString(R.string.choose_currency));
        choose.setTextSize(21.0f);
        choose.setGravity(Gravity.CENTER);
        choose.setTextColor(getResources().getColor(R.color.textcolor));
        
        currencyChooser.addView(choose,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        
        if (null != currentWallet && null != currentWallet.currencyId)
        {
            CurrencyInfo currency = CurrencyLookup.findById(currentWallet.currencyId);
            
            if (null != currency)
            {
                CurrencyItemView selectedView = new CurrencyItemView(this, currency);
                selectedView.setBackgroundResource(R.drawable.background_round);

                currencyChooser.removeAllViews();
                currencyChooser.addView(selectedView, -1, -1);
                
                setDesignationVisible(true);
            }
            
            // Restores the saved or returned title into the name field even when the currency id
            // finds no match.
            if (null != currentWallet.title)
                nameEdit.setText(currentWallet.title);
        }
        
        // Purses
        
        currencyContainer.removeAllViews();
        
        // One square params object is shared by all purse icons, with iconMargin at the end side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WalletConstants.iconSize, WalletConstants.iconSize);
        DisplayHelper.setMargins(params, 0, 0, WalletConstants.iconMargin, 0);
        
        ArrayList<Purse> purses = DispatchWrapper.copyList(WalletConstants.purses);
        
        for (Purse purseItem : purses)
        {
            WalletIconType p_iconImg = currencyLoader.fromId(purseItem.iconId);
            
            // Purses whose icon id does not resolve get no icon.
            if (null == p_iconImg)
                continue;
            
            PurseIconView iconView = new PurseIconView(this, purseItem.id);
            
            currencyLoader.loadIntoCard(this, p_iconImg, iconView);
            iconView.setOnClickListener(new ClickHandler2(2, this, purseItem));
            currencyContainer.addView(iconView, params);
        }
        
        // Wallets
        
        ArrayList<Account> wallets = WalletHelper.getAllWallets(this);

        walletList.setVisibility(View.GONE);
        emptyHint.setVisibility(View.GONE);
        walletList.removeAllViews();

        ArrayList<Account> optionList =
                AppHelper.buildOptionList(this,
                        purse != null ? purse.id : null,
                        wallets,
                        null);

        // The list is built when it has two or more entries, or one entry with id 0 or above. A
        // lone negative-id entry leaves both the list and the hint hidden.
        if (optionList != null && optionList.size() >= 1
                && (optionList.size() != 1
                        || (optionList.get(0) != null
                                && optionList.get(0).id != null
                                && optionList.get(0).id >= 0)))
        {
            if (newWallet == null)
                newWallet = new Account();
            else
            {
                // The position is lowered by one before sorting and raised by one afterwards when
                // below the last index. Example: with 6 entries, position 3 goes to 2 and back to
                // 3, and position 0 goes to -1 and back to 0.
                if (newWallet.position != null)
                {
                    newWallet.position =
                            newWallet.position >= 0
                                    ? newWallet.position - 1
                                    : newWallet.position;
                }
            }

            // The id -5 tag is what applySelectedCurrency, onDragTouch and saveWalletList use to
            // recognise this row.
            newWallet.id = -5;
            newWallet.title =
                    nameEdit.getText() != null ? nameEdit.getText().toString() : "";

            optionList.add(newWallet);

            CurrencyInfo currency =
                    CurrencyLookup.findById(
                            currentWallet == null ? null : currentWallet.currencyId);

            String currencyName = "";
            Integer iconRes = null;

            if (currency != null)
            {
                if (currency.nameResId != null)
                    currencyName = getResources().getString(currency.nameResId);

                iconRes = currency.iconResId;
            }

            // Row order on screen comes from this sort, and saveWalletList later takes positions
            // from that order.
            Collections.sort(optionList, new GroupComparator(0, this));

            if (newWallet.position != null)
            {
                newWallet.position =
                        newWallet.position < optionList.size() - 1
                                ? newWallet.position + 1
                                : newWallet.position;
            }
            
            for (Account wallet : optionList)
            {
                if (wallet == null || wallet.id == null)
                    continue;
                
                WalletRowView rowView = new WalletRowView(this, wallet);
                rowView.setOnTouchListener(new ScrollTouchListener(1, rowView, this));

                // Id 0 shows all purses and id -1 shows as unnamed. The -5 row shows the typed
                // name with the chosen currency's label and icon.
                if (wallet.id.equals(0))
                {
                    rowView.setLabel(getResources().getString(R.string.all_purses));
                    rowView.setIcon(R.drawable.empty);
                }
                else if (wallet.id.equals(-1))
                    rowView.setLabel(getResources().getString(R.string.unnamed_wallet));
                else if (wallet.id.equals(-5))
                {
                    String title = nameEdit.getText() != null ? nameEdit.getText().toString() : "";

                    if (rowView.titleView != null)
                        rowView.titleView.setText(title);

                    rowView.setLabel(currencyName);
                    rowView.setIcon(iconRes);
                }
                
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                walletList.addView(rowView, -1, -2);
                rowView.setPaddingRelative(0, WalletConstants.itemPadding, 0, WalletConstants.itemPadding);
            }
            
            // The list and its hint appear together only if at least one row was added.
            if (walletList.getChildCount() > 0)
            {
                walletList.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.VISIBLE);
            }
        }
        
        DisplayHelper.applyTextSize(choose, 16);
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        if (null != currentWallet)
        {
            if (null != currentWallet.id)
                outState.putInt("currency_wallet_id", currentWallet.id);
            
            if (null != currentWallet.position)
                outState.putInt("currency_wallet_position", currentWallet.position);
            
            if (null != currentWallet.currencyId)
                outState.putInt("currency_wallet_currency", currentWallet.currencyId);
            
            // The name is taken from the live text field rather than currentWallet.title, and only
            // when it is not empty.
            if (null != nameEdit.getText() && nameEdit.getText().toString().length() > 0)
                outState.putString("currency_wallet_designation", nameEdit.getText().toString());
            
            if (null != currentWallet.purseId)
                outState.putInt("currency_wallet_purse", (currentWallet.purseId));
        }
        
        outState.putBoolean("first_cash", firstCash);
        outState.putBoolean("isAllWallet", isAllWallet);
        outState.putBoolean("openSelectCurrencyWindow", openSelectWindow);
        
        // newWallet is stored only with an id, since onCreate rebuilds it from the cur_wal_new
        // key.
        if (null != newWallet && null != newWallet.id)
        {
            outState.putInt("cur_wal_new", newWallet.id);
            
            if (null != newWallet.position)
                outState.putInt("cur_wal_new_position", newWallet.position);
        }
        
        super.onSaveInstanceState(outState);
    }
    
    public final void updateSignButton()
    {
        int signImgId = 0;
        
        if (firstCash)
            signImgId = R.drawable.ic_action_new;
        else
            signImgId = R.drawable.ic_action_remove;
        
        // The icon goes in the top slot and padding is zeroed, so the icon alone fills the button.
        signButton.setCompoundDrawablesWithIntrinsicBounds(0, signImgId, 0, 0);
        signButton.setPaddingRelative(0, 0, 0, 0);
        amountEdit.setTextColor(firstCash ? WalletConstants.positiveColor : WalletConstants.negativeColor);
    }
    
    public final void hideKeyboard()
    {
        // The keyboard is closed through amountEdit's window token.
        InputMethodManager im = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != im)
            im.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
    }
    
    /**
     * Visible: name field and frame share the row 0.25 to 0.75. Hidden: the frame takes the full
     * weight.
     */
    public final void setDesignationVisible(boolean isChecked)
    {
        nameEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        
        LinearLayout.LayoutParams cp = (LinearLayout.LayoutParams)nameEdit.getLayoutParams();
        LinearLayout.LayoutParams ap = (LinearLayout.LayoutParams)designationFrame.getLayoutParams();
        
        if (isChecked)
        {
            cp.weight = 0.25f;
            ap.weight = 0.75f;
        }
        else
        {
            cp.weight = 0.0f;
            ap.weight = 1f;
        }
    }
    
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        
        // An open dialog is dismissed here, and also in onPause and onStop.
        if (this.dialog != null)
            this.dialog.dismiss();
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is routed through the cancel button's own click listener, so both leave the same
        // way, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            cancelButton.performClick();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();
        
        if (null != this.dialog)
            this.dialog.dismiss();
        
        // Toggles the shared timestamp: null becomes the current time, and any other value becomes
        // null. onResume clears it again.
        WalletConstants.pausedAt = null == WalletConstants.pausedAt ? System.currentTimeMillis() : null;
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
        
        if (null != this.dialog)
            this.dialog.dismiss();
    }
}
