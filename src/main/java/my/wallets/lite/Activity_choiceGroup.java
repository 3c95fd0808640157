/*
 * Shows a dialog-style list of categories for the user to pick a group from. onCreate resolves the
 * starting group id, with saved state taking priority over intent extras, along with the ids to
 * hide and the display flags, and wires the views to listener objects. onResume calls refreshList
 * unless DisplayHelper.restartIfExpired returns true. refreshList fills listContainer either with
 * ItemUtils.filterByPosition's result for the current group or with a text search across all
 * categories, then drops hidden groups, sorts, and adds one row per category. A repeating timer
 * started in refreshList is cancelled in onPause and onDestroy.
 */
package my.wallets.lite;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import unnamed.AddRowView;
import unnamed.AppHelper;
import unnamed.Category;
import unnamed.ChoiceGroupClickListener;
import unnamed.DelayedMessageTask;
import unnamed.DisplayHelper;
import unnamed.GroupComparator;
import unnamed.GroupItemView;
import unnamed.ClickableRow;
import unnamed.IconHelper;
import unnamed.ItemLongClickListener;
import unnamed.ItemUtils;
import unnamed.MessageDispatcher;
import unnamed.GroupChooserButtonListener;
import unnamed.FieldTypingWatcher;
import unnamed.WalletActionListener;
import unnamed.WalletConstants;

public class Activity_choiceGroup extends ActivityBase {

    /**
     * Passed as the first argument to the WalletActionListener of every category row.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set from the boolean "position" extra; when true, refreshList appends an AddRowView after
     * the category rows.
     */
    public boolean showAddRow = false;
    public Button addButton;
    public Button confirmButton;
    /**
     * Id of the group whose name titles the list; it is written to the instance state and read
     * back in onCreate.
     */
    public int groupId;
    public LinearLayout listContainer;
    public Button createButton;
    public EditText searchEdit;
    public Button searchButton;
    public TextView titleView;
    public IconHelper sessionState;
    public ItemUtils groupRepository;
    /**
     * Category objects resolved in onCreate from the "l_group_id_hide" extra; it stays null when
     * no id resolves, and then refreshList skips the hidden-group filter.
     */
    public List hiddenGroups;
    public Button cancelButton;
    /**
     * When true, refreshList adds a synthetic category with id 0 named from R.string.NoGroup.
     */
    public boolean showWithoutGroup;
    /**
     * Set after the window height has been capped so the cap is applied at most once per activity
     * instance.
     */
    public boolean sizeLimited = false;
    /**
     * Null whenever no refresh timer is running; stopRefreshTimer cancels it and resets it so the
     * next refreshList can start a new one.
     */
    public Timer refreshTimer;
    public boolean hasPendingUpdate = false;

    /**
     * Rebuilds the whole list from scratch on every call.
     */
    public final void refreshList() {
        DisplayHelper.applyLocale(this);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        listContainer.removeAllViews();
        String s = DisplayHelper.getStringResource(this, R.string.sel_category);
        // The title falls back to the sel_category string when groupId matches no category or the
        // match has no name.
        Category item = ItemUtils.getNodeById(groupId, WalletConstants.categoriesById);
        if (item != null && item.name != null)
            s = item.name;
        titleView.setText(s);
        ArrayList nodeList = ItemUtils.cloneNodes(WalletConstants.categories);
        // When the category list is null or empty, only the title is updated: no rows are added
        // and no timer is started.
        if (nodeList != null && nodeList.size() != 0) {
            if (showWithoutGroup) {
                Category categ1 = new Category();
                categ1.name = getString(R.string.NoGroup);
                categ1.id = 0;
                categ1.position = 0;
                nodeList.add(categ1);
            }
            String filterText = searchEdit.getText().toString();
            boolean flag = filterText.length() > 0;
            // A non-empty filter searches every category by name or description, ignoring the current
            // group. An empty filter passes the current group's id, or null when none matches, to
            // filterByPosition.
            ArrayList nodes = flag ? new ArrayList() : null;
            if (flag) {
                Iterator iter = nodeList.iterator();
                do {
                    if (!iter.hasNext())
                        break;
                    Category cat = (Category) iter.next();
                    if (cat.name != null && DisplayHelper.containsIgnoreCase(cat.name, filterText) || cat.description != null && DisplayHelper.containsIgnoreCase(cat.description, filterText))
                        nodes.add(cat);
                } while (true);
            } else {
                Integer parentKey;
                if(item != null)
                    parentKey = Integer.valueOf(item.id);
                else
                    parentKey = null;
                nodes = ItemUtils.filterByPosition(parentKey, nodeList, false);
            }
            List exclusions = hiddenGroups;
            ArrayList excludeList = nodes;
            // Entries with an id below 1 are dropped along with hidden ones, so when hiddenGroups
            // is non-null the synthetic id-0 "no group" entry never reaches the list.
            if (nodes != null && exclusions != null) {
                // keep only groups that are not marked as hidden
                ArrayList resultList = new ArrayList();
                Iterator iter2 = nodes.iterator();
                do {
                    if (!iter2.hasNext())
                        break;
                    Category cat2 = (Category) iter2.next();
                    if (cat2 != null && cat2.id >= 1) {
                        Iterator iter3 = exclusions.iterator();
                        boolean hidden = false;
                        // Scanning stops at the first hidden id that matches.
                        do {
                            if (!iter3.hasNext())
                                break;
                            Category exc = (Category) iter3.next();
                            if (exc != null && exc.id >= 1 && cat2.id == exc.id)
                                hidden = true;
                        } while (!hidden);
                        if (!hidden)
                            resultList.add(cat2);
                    }
                } while (true);
                excludeList = resultList;
            }
            // GroupComparator with mode 2 fixes the display order of both the browse and the
            // search results.
            Collections.sort(excludeList, new GroupComparator(2, this));
            // Inside a group with a positive id, a "..." row goes first; its click listener uses
            // action code 3.
            if (item != null && item.id > 0) {
                Category placeholder = new Category();
                placeholder.name = "...";
                GroupItemView placeholderView = new GroupItemView(this, placeholder, groupRepository, sessionState, null, null, null, null);
                placeholderView.setOnClickListener(new ChoiceGroupClickListener(this, 3));
                placeholderView.setMinimumHeight(WalletConstants.minItemHeight);
                placeholderView.disableNavigation();
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                listContainer.addView(placeholderView, -1, -2);
                placeholderView.setBackgroundResource(R.drawable.ripple_rectangle_gray);
            }
            Category categGeneral = null;
            Iterator iter4 = excludeList.iterator();
            do {
                if (!iter4.hasNext())
                    break;
                categGeneral = (Category) iter4.next();
                String path = null;
                // In search mode, the ancestor path is built by walking parentId upward and
                // prepending each name. For a category under B, which is under A: the first pass
                // gives "B", the second gives "A / B".
                if (flag) {
                    Category parent = ItemUtils.getNodeById(categGeneral.parentId, WalletConstants.categoriesById);
                    // The walk ends when getNodeById finds no parent.
                    for (; parent != null; parent = ItemUtils.getNodeById(parent.parentId, WalletConstants.categoriesById)) {
                        String s1 = (new StringBuilder()).append(parent.name).append(path == null ? "" : " / ").toString();
                        String s4 = path;
                        if (path == null)
                            s4 = "";
                        path = (new StringBuilder()).append(s1).append(s4).toString();
                    }

                }
                ClickableRow rowView = new ClickableRow(this, categGeneral, sessionState);
                // The subtitle is hidden, but in search mode it still receives the ancestor path.
                rowView.setSubtitleVisible(false);
                if (flag)
                    rowView.subtitleView.setText(path);
                rowView.setOnClickListener(new WalletActionListener(DEFAULT_FLAG, this, categGeneral, rowView));
                rowView.setOnLongClickListener(new ItemLongClickListener(0, this, categGeneral));
                listContainer.addView(rowView);
            } while (true);
            if (showAddRow) {
                AddRowView addRowView = new AddRowView(this);
                addRowView.setOnClickListener(new GroupChooserButtonListener(this, 2));
                listContainer.addView(addRowView, -1, -2);
            }
            // The height is capped only when more than 8 entries remain and the screen is taller
            // than 8 rows. For example, with rowHeight 100, screenHeight 1200 and 9 entries, the
            // window height becomes 800.
            if (!sizeLimited && excludeList.size() > 8 && WalletConstants.screenHeight.intValue() > WalletConstants.rowHeight.intValue() * 8) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(getWindow().getAttributes());
                lp.height = WalletConstants.rowHeight.intValue() * 8;
                getWindow().setAttributes(lp);
                sizeLimited = true;
            }
            // The timer starts only when no timer exists and DisplayHelper.hasLoginData is true.
            // It fires DelayedMessageTask first after 5000 ms and then every 5000 ms, using a
            // MessageDispatcher built with code 8.
            if (refreshTimer == null && DisplayHelper.hasLoginData()) {
                refreshTimer = new Timer();
                MessageDispatcher dispatcher = new MessageDispatcher(8, this);
                refreshTimer.schedule(new DelayedMessageTask(this, dispatcher, 3), 5000L, 5000L);
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the search field.
     */
    public final void hideKeyboard() {
        android.view.inputmethod.InputMethodManager imm2 = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Cancelling and then nulling the field lets refreshList create a fresh timer after a resume.
     */
    public final void stopRefreshTimer() {
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedState) {
        // Becomes true for any non-null saved state, even one without "id", and then the intent's
        // "id" extra is ignored.
        boolean restored = false;
        super.onCreate(savedState);
        setContentView(R.layout.activity_choice_group);
        DisplayHelper.initDefault(this, Boolean.valueOf(false));
        sessionState = new IconHelper();
        groupRepository = new ItemUtils();
        if (savedState != null) {
            if (savedState.containsKey("id"))
                groupId = savedState.getInt("id");
            restored = true;
        }
        Bundle args = getIntent().getExtras();
        List groupsToHide = null;
        if (args != null) {
            // If reading any extra throws, the trace is printed and the extras after the failing
            // one are not read.
            try {
                if (args.containsKey("l_group_id_hide"))
                    groupsToHide = args.getIntegerArrayList("l_group_id_hide");
                if (args.containsKey("showWithoutGroup"))
                    showWithoutGroup = args.getBoolean("showWithoutGroup");
                if (!restored && args.containsKey("id"))
                    groupId = args.getInt("id");
                if (args.containsKey("position"))
                    showAddRow = args.getBoolean("position");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (groupsToHide != null && groupsToHide.size() > 0) {
            Iterator iter = groupsToHide.iterator();
            do {
                if (!iter.hasNext())
                    break;
                Integer hideId = (Integer) iter.next();
                // Ids with no matching category are skipped. The list is created lazily, so
                // hiddenGroups stays null when nothing matches.
                Category cat = ItemUtils.findCategoryById(hideId, WalletConstants.categories);
                if (cat != null) {
                    ArrayList list = hiddenGroups != null ? (ArrayList) hiddenGroups : new ArrayList();
                    hiddenGroups = list;
                    list.add(cat);
                }
            } while (true);
        }
        LinearLayout root = (LinearLayout) findViewById(R.id.maid1);
        LinearLayout panel = (LinearLayout) findViewById(R.id.maid);
        // addButton and createButton are created in code rather than taken from the layout; their
        // listeners use codes 1 and 2.
        addButton = new Button(this);
        confirmButton = (Button) findViewById(R.id.button_ok);
        createButton = new Button(this);
        searchEdit = (EditText) findViewById(R.id.filter2);
        searchButton = (Button) findViewById(R.id.button_search_go);
        titleView = (TextView) findViewById(R.id.choice_group_title);
        listContainer = (LinearLayout) findViewById(R.id.targetForm2);
        // -2 is WRAP_CONTENT for both width and height.
        getWindow().setLayout(-2, -2);
        // The limits scale with rowHeight: a rowHeight of 100 gives a 500 by 800 maximum.
        int maxWidth = WalletConstants.rowHeight.intValue() * 5;
        int maxHeight = WalletConstants.rowHeight.intValue() * 8;
        int windowHeight = WalletConstants.minItemHeight + WalletConstants.dialogPadding.intValue();
        Window dialogWindow = getWindow();
        DisplayHelper.applyDialogWindow(dialogWindow, maxWidth, maxHeight, root, panel, windowHeight);
        // Each edit of the search text goes to FieldTypingWatcher with code 3.
        searchEdit.addTextChangedListener(new FieldTypingWatcher(this, 3));
        searchButton.setOnClickListener(new ChoiceGroupClickListener(this, 0));
        addButton.setOnClickListener(new ChoiceGroupClickListener(this, 1));
        createButton.setOnClickListener(new ChoiceGroupClickListener(this, 2));
        confirmButton.setOnClickListener(new GroupChooserButtonListener(this, 0));
        cancelButton =(Button) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new GroupChooserButtonListener(this, 1));
        DisplayHelper.applyTextSize(searchEdit, 16);
        DisplayHelper.applyTextSize(titleView, 18);
        AppHelper.setTextColorFor(this, titleView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopRefreshTimer();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Records the current time only when pausedAt is null; if pausedAt is already set, this
        // assignment clears it instead.
        Long pauseTime = WalletConstants.pausedAt != null ? null : Long.valueOf(System.currentTimeMillis());
        WalletConstants.pausedAt = pauseTime;
        // Stopping the timer here means it never runs while the activity is paused; onResume
        // restarts it through refreshList.
        stopRefreshTimer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When restartIfExpired returns true, the list is not rebuilt and pausedAt is left
        // unchanged.
        if (!DisplayHelper.restartIfExpired(this)) {
            WalletConstants.pausedAt = null;
            refreshList();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        // Saving groupId lets a recreated activity reopen the same group, because onCreate prefers
        // this value over the intent extra.
        savedState.putInt("id", groupId);
        super.onSaveInstanceState(savedState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
