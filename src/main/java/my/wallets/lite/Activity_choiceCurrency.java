/*
 * populateList builds the rows and first clears the container, so each call, including the one
 * from onResume, rebuilds the whole list from CurrencyInfo.values(). The ids to hide are read once
 * in onCreate from the intent's "array_hide_id" extra and checked on every rebuild. onCreate also
 * caps the window size against the screen size in unitSize steps. It then wires the search field
 * and buttons to listeners keyed by int codes.
 */
package my.wallets.lite;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.CurrencyLookup;
import unnamed.CurrencyInfo;
import unnamed.CurrencyClickListener;
import unnamed.CurrencyItemView;
import unnamed.DisplayHelper;
import unnamed.FieldTypingWatcher;
import unnamed.SortComparator2;
import unnamed.WalletConstants;

/**
 * Currency picker over every CurrencyInfo, with a text filter and an optional list of ids to
 * hide.
 */
public class Activity_choiceCurrency extends ActivityBase {

    public static final int DEFAULT_VALUE = 0;
    public int[] hiddenIds;
    public EditText searchEdit;
    public Button cancelButton;
    public LinearLayout listContainer;

    public final void populateList() {

        listContainer.removeAllViews();

        SparseArray catLookup = CurrencyLookup.entries;

        List<CurrencyInfo> categoryRecords = new ArrayList<>(Arrays.asList(CurrencyInfo.values()));

        String filterText = null;
        // A null or empty search text leaves filterText null, so no filtering is done.
        if (searchEdit.getText() != null && searchEdit.getText().length() > 0)
            filterText = searchEdit.getText().toString();

        if (filterText != null) {

            List<CurrencyInfo> filteredRecords = new ArrayList<>();
            for (CurrencyInfo record : categoryRecords) {
                // Matches on code or title, ignoring case; the else-if adds a record only once
                // even when both match.
                if (record.code != null && DisplayHelper.containsIgnoreCase(record.code, filterText)) {
                    filteredRecords.add(record);
                } else if (record.title != null &&
                        DisplayHelper.containsIgnoreCase(record.title, filterText)) {
                    filteredRecords.add(record);
                }
            }
            categoryRecords = filteredRecords;
        }

        // Sorting runs after filtering, so only the kept records are sorted.
        Collections.sort(categoryRecords, new SortComparator2(8));

        for (CurrencyInfo record : categoryRecords) {

            if (record == null)
                continue;

            // Records without a code are never shown, even when no filter is set.
            if (record.code == null)
                continue;

            // A linear scan of hiddenIds for each record: with hiddenIds {3, 5}, a record with id
            // 5 is skipped and one with id 4 is shown.
            if (hiddenIds != null) {

                boolean isExcluded = false;
                for (int exclude : hiddenIds) {
                    if (exclude == record.id) {
                        isExcluded = true;
                        break;
                    }
                }

                if (isExcluded)
                    continue;
            }

            CurrencyItemView rowView = new CurrencyItemView(this, record);
            rowView.setOnClickListener(new ActionClickListener(5, this, record));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            listContainer.addView(rowView, params);
            // Padding is applied after the row is added to the container.
            rowView.setPaddingRelative(0, WalletConstants.mediumPadding, 0, WalletConstants.mediumPadding);
        }
    }

    @Override
    public final void onResume() {

        super.onResume();

        if (DisplayHelper.restartIfExpired(this))
            return;

        WalletConstants.pausedAt=null;

        // The screen size is refreshed before the list is built on each resume.
        DisplayHelper.updateScreenSize(this);
        DisplayHelper.applyLocale(this);

        populateList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choice_currency);

        // Cleared first, so nothing is hidden when there are no extras; getIntArray also gives
        // null when the key is absent.
        hiddenIds =null;

        Bundle args = this.getIntent().getExtras();

        if (args!=null) {

            try {
                hiddenIds = args.getIntArray("array_hide_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DisplayHelper.initDefault(this, false);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Height is capped only when the screen is taller than eight units. With unitSize 100, a
        // screenHeight of 900 gets height 700, while 800 keeps wrap content.
        if (WalletConstants.screenHeight > WalletConstants.unitSize * 8) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(getWindow().getAttributes());
            params.height = WalletConstants.unitSize * 7;
            getWindow().setAttributes(params);
        }
        if (WalletConstants.screenWidth > WalletConstants.unitSize * 5) {
            // Each change copies the current window attributes first, so the height set above is
            // kept when the width is set. The width becomes five units only when the screen is
            // wider than that.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(getWindow().getAttributes());
            params.width = WalletConstants.unitSize * 5;
            getWindow().setAttributes(params);
        }
        getWindow().getDecorView().setBackgroundResource(R.drawable.activity_background);

        listContainer =  findViewById(R.id.acurrencyMainFrame5Content);
        searchEdit = findViewById(R.id.acurrencyEdFind);
        // The cancel button is made in code rather than taken from the layout; the back key
        // reaches its listener through performClick.
        cancelButton = new Button(this);
        Button selectButton = findViewById(R.id.acurrencyBtnSelect);
        Button clearButton = findViewById(R.id.acurrencyBtnClearText);

        searchEdit.addTextChangedListener(new FieldTypingWatcher(this, 2));
        clearButton.setOnClickListener(new CurrencyClickListener(this, 0));
        cancelButton.setOnClickListener(new CurrencyClickListener(this, 1));
        selectButton.setOnClickListener(new CurrencyClickListener(this, 2));

        DisplayHelper.applyTextSize(searchEdit, 16);
    }

    @Override
    public final void onStart() {

        super.onStart();
    }

    @Override
    public final void onPause() {

        super.onPause();

        // Toggles the shared timestamp: if it is null it gets the current time, otherwise it is
        // reset to null.
        WalletConstants.pausedAt = WalletConstants.pausedAt != null ? null : System.currentTimeMillis();
    }

    @Override
    public final void onStop() {

        super.onStop();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            cancelButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
