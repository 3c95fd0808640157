/*
 * Builds and refreshes a settings screen whose four pages sit in a ViewPager, one scroll view per
 * page. onCreateView inflates the layout, binds every view into a field and wires listeners that
 * all share this fragment and are told apart by integer codes. setupContent then fills labels,
 * spinners and check rows from WalletConstants and the MY_WALLET_SETTINGS preferences, and ends
 * through applyTextStyles and the dialog cleanup. The static currentTab links the pager and the
 * tab buttons across fragment instances. onResume shows a spinning hint and posts a delayed
 * action, and onPause and onStop dismiss dialogs and close the billing connection.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import my.wallets.lite.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import my.wallets.lite.ActivityMain3;
import my.wallets.lite.view.SpinnerMD;

/**
 * Settings screen built from a four-tab pager, one scroll view per tab. It reads and writes
 * MY_WALLET_SETTINGS and WalletConstants values.
 */
public final class WalletSettingsFragment extends Fragment {

    /**
     * Page index shared by every instance because it is static. onCreateView moves the pager to
     * it, and updateTabSelection overwrites it with the pager's current item. The starting value 3
     * opens the fourth page the first time the screen is shown. Values 0 to 3 map to tabButton0 to
     * tabButton3.
     */
    public static int currentTab = 3;
    /** The index of the sync tab; its callers only read it. */
    public static final int SYNC_TAB = 2;
    public Button tabButton1;
    public TextView siteLabel;
    public Button tabButton3;
    public TextView syncTitleLabel;
    public TextView generalTitle;
    public LinearLayout pauseRow;
    public TextView pageSizeLabel;
    public TextView notificationsLabel;
    public SpinnerMD dateFormatSpinner;
    public LinearLayout notificationsRow;
    public TextView dateFormatLabel;
    public TextView languageLabel;
    public LinearLayout dateFormatRow;
    public SpinnerMD syncIntervalSpinner;
    public TextView currencyLabel;
    /**
     * Created at the end of onCreateView with a DispatchWrapper carrying code 17. onStop calls
     * endConnection on it.
     */
    public BillingManager progressHelper;
    public SpinnerMD weekStartSpinner;
    public LinearLayout hintPanel;
    public TextView timeFormatLabel;
    public ImageView loadingIcon;
    public LinearLayout excelRow;
    /**
     * Dismissed by both onPause and onStop when non-null. No code in this class assigns it.
     */
    public Dialog activeDialog;
    public TextView decimalLabel;
    public Activity hostActivity;
    public LinearLayout xmlRow;
    /**
     * Opened lazily by setupContent on "MY_WALLET_SETTINGS" in private mode (0), then reused on
     * later calls.
     */
    public SharedPreferences settingsPrefs;
    public TextView exportLabel;
    /**
     * Holds the four page scroll views in the order 0, 2, 1, 3. This does not follow the pager
     * order, so any code that looks up a page by its position in this list must allow for it.
     */
    public List scrollViews;
    public TextView backupLabel;
    public Float cachedScrollSpeed;
    public FrameLayout buyExportOverlay;
    /**
     * Mirrors the SETT_BUY_EXPORT preference. It is written on every updateExportOptions call.
     */
    public boolean buyExportEnabled;
    public TextView buyExportLabel;
    public TextView exportStatusLabel;
    /**
     * Starts true. onDetach sets it to true and onStop sets it to false.
     */
    public boolean viewDestroyed = true;
    public FrameLayout exportOptionA;
    public FrameLayout exportOptionB;
    public FrameLayout exportOptionC;
    public FrameLayout exportOptionD;
    public TextView csvExportLabel;
    public TextView xlsExportLabel;
    public ImageView csvIcon;
    public TextView xlsxExportLabel;
    public ImageView xlsIcon;
    public TextView exportPdfLabel;
    public ImageView xlsxIcon;
    public TextView exportXmlLabel;
    public ImageView xmlIcon;
    public TextView syncLabel;
    public FrameLayout lastSyncRow;
    public TextView accountLabel;
    public FrameLayout logoutRow;
    public TextView logoutLabel;
    public SpinnerMD reminderSpinner;
    public TextView reminderLabel;
    public TextView backupSettingLabel;
    public TextView restoreLabel;
    public TextView logLabel;
    public LinearLayout autoLockRow;
    public LinearLayout loginRow;
    public LinearLayout logoutContainer;
    public TextView titleView;
    public TextView sendLabel;
    public ViewPager tabPager;
    public FrameLayout resetRow;
    public FrameLayout tabBarFrame;
    public TextView aboutLabel;
    public LinearLayout tabContent;
    public TextView versionLabel;
    /**
     * Created lazily by startSyncTask and reused on later calls. setupContent dismisses it once
     * the content has been refreshed.
     */
    public ProgressHelper syncTask;
    public TextView privacyLabel;
    /**
     * Dismissed by cancelRefresh whenever it is non-null.
     */
    public ProgressHelper refreshTask;
    public TextView helpLabel;
    public Button tabButton0;
    public TextView syncStatusLabel;
    public Button tabButton2;
    public ImageView syncStatusIcon;
    /**
     * Reminder choices in minutes, where 0 means off. Spinner positions follow this array order,
     * and selection is matched against WalletConstants.reminderDefault by value.
     */
    public final int[] reminderValuesArray = {0, 15, 30, 60, 180, 300, 600, 900, 1200, 1800};

    /**
     * Sets text sizes. The title and the date-format and sync-interval spinners use 18, most
     * labels use 16 and the export status uses 14. It then recolours the tab bar, the page area
     * and the host's drawer. Every view field must already be bound by onCreateView, or the first
     * null field throws. Both onCreateView and setupContent call it.
     */
    public final void applyTextStyles() {
        DisplayHelper.applyTextSize(titleView, 18);
        DisplayHelper.applyTextSize(generalTitle, 16);
        DisplayHelper.applyTextSize(pageSizeLabel, 16);
        DisplayHelper.applyTextSize(dateFormatSpinner, 18);
        DisplayHelper.applyTextSize(dateFormatLabel, 16);
        DisplayHelper.applyTextSize(currencyLabel, 16);
        DisplayHelper.applyTextSize(weekStartSpinner, 16);
        DisplayHelper.applyTextSize(timeFormatLabel, 16);
        DisplayHelper.applyTextSize(decimalLabel, 16);
        DisplayHelper.applyTextSize(exportLabel, 16);
        DisplayHelper.applyTextSize(backupLabel, 16);
        DisplayHelper.applyTextSize(csvExportLabel, 16);
        DisplayHelper.applyTextSize(buyExportLabel, 16);
        DisplayHelper.applyTextSize(exportStatusLabel, 14);
        DisplayHelper.applyTextSize(xlsExportLabel, 16);
        DisplayHelper.applyTextSize(xlsxExportLabel, 16);
        DisplayHelper.applyTextSize(exportPdfLabel, 16);
        DisplayHelper.applyTextSize(exportXmlLabel, 16);
        DisplayHelper.applyTextSize(syncLabel, 16);
        DisplayHelper.applyTextSize(logoutLabel, 16);
        DisplayHelper.applyTextSize(reminderSpinner, 16);
        DisplayHelper.applyTextSize(accountLabel, 16);
        DisplayHelper.applyTextSize(reminderLabel, 16);
        DisplayHelper.applyTextSize(backupSettingLabel, 16);
        DisplayHelper.applyTextSize(restoreLabel, 16);
        DisplayHelper.applyTextSize(logLabel, 16);
        DisplayHelper.applyTextSize(sendLabel, 16);
        DisplayHelper.applyTextSize(aboutLabel, 16);
        DisplayHelper.applyTextSize(versionLabel, 16);
        DisplayHelper.applyTextSize(privacyLabel, 16);
        DisplayHelper.applyTextSize(helpLabel, 16);
        DisplayHelper.applyTextSize(syncStatusLabel, 16);
        DisplayHelper.applyTextSize(syncTitleLabel, 16);
        DisplayHelper.applyTextSize(notificationsLabel, 16);
        DisplayHelper.applyTextSize(languageLabel, 16);
        DisplayHelper.applyTextSize(syncIntervalSpinner, 18);
        DisplayHelper.applyTextSize(siteLabel, 16);

        // The tab bar and page area follow the app's colour scheme through AppHelper. They are
        // recoloured again on every refresh, so a theme change made from this screen takes effect
        // without rebuilding the view.
        AppHelper.setBackgroundColors(getHostActivity(), tabBarFrame);
        AppHelper.setBackgroundColors(getHostActivity(), tabContent);
        // The cast requires the host to be an ActivityMain3. Any other host makes this line throw
        // ClassCastException.
        ActivityMain3 main = (ActivityMain3) getHostActivity();
        Activity act = getHostActivity();
        // contentLayout is static and can be null. The drawer is recoloured only when it exists.
        LinearLayout drawerLayout = ActivityMain3.contentLayout;
        if (drawerLayout != null) {
            AppHelper.setBackgroundColors(act, drawerLayout);
        }

        // Runs last because it depends on lastSyncRow, logoutRow and logoutLabel, which
        // onCreateView must have bound.
        updateSyncRowVisibility();
    }

    /**
     * Refreshes every visible value from stored settings. It needs the views from onCreateView.
     * The locale is applied first so that every string lookup after it resolves in the chosen
     * language.
     */
    public final void setupContent() {
        DisplayHelper.applyLocale(getHostActivity());
        Amounts.setTextFromResource(R.string.title_settings, getHostActivity(), titleView);
        Amounts.setTextFromResource(R.string.settings_general, getHostActivity(), generalTitle);
        Amounts.setTextFromResource(R.string.settings_week_start, getHostActivity(), currencyLabel);
        Amounts.setTextFromResource(R.string.settings_24_hour_time, getHostActivity(), timeFormatLabel);
        Amounts.setTextFromResource(R.string.settings_show_totals, getHostActivity(), decimalLabel);
        Amounts.setTextFromResource(R.string.settings_sync_information, getHostActivity(), syncLabel);
        Amounts.setTextFromResource(R.string.settings_app_password, getHostActivity(), accountLabel);
        Amounts.setTextFromResource(R.string.settings_export, getHostActivity(), exportLabel);
        Amounts.setTextFromResource(R.string.settings_backup_now, getHostActivity(), backupLabel);
        Amounts.setTextFromResource(R.string.settings_theme_colour, getHostActivity(), pageSizeLabel);
        dateFormatLabel.setText(getHostActivity().getString(R.string.settings_date_format));
        Amounts.setTextFromResource(R.string.settings_reminder, getHostActivity(), reminderLabel);
        Amounts.setTextFromResource(R.string.settings_auto_backup, getHostActivity(), backupSettingLabel);
        Amounts.setTextFromResource(R.string.settings_delete_all_data, getHostActivity(), logLabel);
        Amounts.setTextFromResource(R.string.settings_restore, getHostActivity(), restoreLabel);
        Amounts.setTextFromResource(R.string.settings_logout, getHostActivity(), logoutLabel);
        Amounts.setTextFromResource(R.string.settings_sync_register, getHostActivity(), sendLabel);
        Amounts.setTextFromResource(R.string.settings_change_password, getHostActivity(), aboutLabel);
        Amounts.setTextFromResource(R.string.settings_sync_interval, getHostActivity(), versionLabel);
        Amounts.setTextFromResource(R.string.export_sheet_groups, getHostActivity(), privacyLabel);
        Amounts.setTextFromResource(R.string.settings_make_backup, getHostActivity(), helpLabel);
        Amounts.setTextFromResource(R.string.settings_sync_status, getHostActivity(), syncStatusLabel);
        syncTitleLabel.setText(getHostActivity().getString(R.string.settings_sync));
        notificationsLabel.setText(getHostActivity().getString(R.string.settings_notifications));
        languageLabel.setText(getHostActivity().getString(R.string.settings_language));

        // The width of the check_on drawable sets how much end padding each row keeps, so longer
        // label text stops before the check mark and does not run under it.
        Bitmap checkBitmap = DisplayHelper.drawableToBitmap(ContextCompat.getDrawable(getHostActivity(), R.drawable.check_on));
        // Start padding is baseUnit minus edgeInset. End padding is the check bitmap width plus
        // iconPadding.
        int baseMargin = WalletConstants.baseUnit - WalletConstants.edgeInset;
        int checkWidth = checkBitmap.getWidth() + WalletConstants.iconPadding;

        // Leave room for the check mark at the end of each row
        pageSizeLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        dateFormatLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        timeFormatLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        decimalLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        syncStatusLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        languageLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        csvExportLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        buyExportLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        xlsExportLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        xlsxExportLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        exportPdfLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        exportXmlLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);
        logLabel.setPaddingRelative(baseMargin, 0, checkWidth, 0);

        // Setup reminder spinner
        String[] reminderTexts = new String[reminderValuesArray.length];
        // Stays at 0, the "off" entry, when WalletConstants.reminderDefault is null or matches
        // none of the listed minutes.
        int selectedReminder = 0;
        for (int i = 0; i < reminderValuesArray.length; i++) {
            String minUnit = DisplayHelper.getStringResource(getHostActivity(), R.string.unit_minutes);
            String hourUnit = DisplayHelper.getStringResource(getHostActivity(), R.string.unit_hours);
            String disabledText = DisplayHelper.getStringResource(getHostActivity(), R.string.reminder_off);
            int reminderVal = reminderValuesArray[i];
            // Integer division picks the unit. For 15, 15 / 60 = 0 is less than 1, so the label is
            // "15" plus the minutes unit. For 180, 180 / 60 = 3, so the label is "3" plus the
            // hours unit. A value that is not a multiple of 60, such as 90, would be truncated to
            // "1" hour.
            if (reminderVal > 0) {
                disabledText = (reminderVal / 60 < 1) ?
                        reminderValuesArray[i] + " " + minUnit :
                        reminderValuesArray[i] / 60 + " " + hourUnit;
            }
            reminderTexts[i] = disabledText;
            Integer savedReminder = WalletConstants.reminderDefault;
            // Matching is by value and boxes the int through equals, so spinner positions stay the
            // same as reminderValuesArray indices.
            if (savedReminder != null && savedReminder.equals(reminderValuesArray[i])) {
                selectedReminder = i;
            }
        }

        // The adapter positions equal array indices. This is what lets the selection listener for
        // code 3 map a position back to reminderValuesArray.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getHostActivity(), R.layout.spinner_settings_item, reminderTexts);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
        reminderSpinner.setAdapter(spinnerAdapter);
        reminderSpinner.setSelection(selectedReminder);

        // Setup date format spinner
        Date currentDate = new Date();
        // Each entry is today's date formatted with one pattern, so the user picks a format by
        // seeing an example of it. SimpleDateFormat here uses the default locale.
        String[] dateFormats = new String[WalletConstants.dateFormats.length];
        int selectedDateFormat = 0;
        for (int i = 0; i < WalletConstants.dateFormats.length; i++) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(WalletConstants.dateFormats[i]);
            dateFormats[i] = dateFormatter.format(currentDate);
            Integer savedFormat = WalletConstants.dateFormatIndex;
            // The selection is dateFormatIndex itself when that value lies in range. A null or
            // out-of-range index leaves the first pattern selected.
            if (savedFormat != null && savedFormat.equals(i)) {
                selectedDateFormat = i;
            }
        }

        ArrayAdapter dateAdapter = new ArrayAdapter(getHostActivity(), R.layout.spinner_settings_item, dateFormats);
        dateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
        dateFormatSpinner.setAdapter(dateAdapter);
        dateFormatSpinner.setSelection(selectedDateFormat);

        Boolean weekNumberEnabled = WalletConstants.use24HourTime;
        // The row shows week_check_off only when use24HourTime is exactly false. Both true and
        // null show week_check_on.
        dateFormatRow.setBackgroundResource((weekNumberEnabled != null && weekNumberEnabled == false) ? R.drawable.week_check_off : R.drawable.week_check_on);

        // If languageIndex has no matching language, the language at index 0 is used instead, so
        // defaultLang.code is never read from null.
        Language defaultLang = LocaleFactory.languageFor(WalletConstants.languageIndex);
        if (defaultLang == null) {
            defaultLang = LocaleFactory.languageFor(0);
        }
        DateFormatSymbols dateSymbols = new DateFormatSymbols(new Locale(defaultLang.code));
        // getWeekdays is indexed by Calendar day constants. Index 0 is unused, 1 is Sunday and 2
        // is Monday. The options are therefore Monday at position 0 and Sunday at position 1,
        // written as day names in the chosen language.
        String[] dayNames = dateSymbols.getWeekdays();
        String[] weekStartOptions = new String[]{dayNames[2], dayNames[1]};

        ArrayAdapter weekAdapter = new ArrayAdapter(getHostActivity(), R.layout.spinner_settings_item, weekStartOptions);
        weekAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
        weekStartSpinner.setAdapter(weekAdapter);
        Boolean weekStartBoolean = WalletConstants.weekStartsMonday;
        // Sunday (position 1) is chosen only when weekStartsMonday is exactly false. True and null
        // both select Monday.
        weekStartSpinner.setSelection((weekStartBoolean != null && weekStartBoolean == false) ? 1 : 0);

        // Each check row draws its state as a background: check_on when the flag is set, check_off
        // otherwise. excelRow reflects showTotalWallet and xmlRow reflects showConvertCurrency.
        excelRow.setBackgroundResource(WalletConstants.showTotalWallet ? R.drawable.check_on : R.drawable.check_off);
        xmlRow.setBackgroundResource(WalletConstants.showConvertCurrency ? R.drawable.check_on : R.drawable.check_off);

        // Each export label is the localized title followed by a fixed format suffix that is not
        // translated.
        csvExportLabel.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.export_all_data) + " (excel)");
        exportXmlLabel.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.export_wallets) + " (excel)");
        xlsExportLabel.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.export_by_groups) + " (excel)");
        xlsxExportLabel.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.export_by_wallets) + " (excel)");
        exportPdfLabel.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.export_by_currencies) + " (excel)");
        exportXmlLabel.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.export_all_data) + " (xml)");

        // Decides whether the export rows appear unlocked or locked behind the purchase overlay.
        updateExportOptions();

        autoLockRow.setBackgroundResource(WalletConstants.autoSaveEnabled ? R.drawable.check_on : R.drawable.check_off);

        // Also slides the tab bar back into view if it was hidden. See animateTabBar.
        updateTabSelection();
        // Starts from the normal colour and icon, and switches to the warning look only when the
        // check below sets it.
        syncStatusLabel.setTextColor(getHostActivity().getResources().getColor(R.color.text_primary));
        syncStatusIcon.setImageResource(R.drawable.ic_sync_ok);

        // The warning look needs both stored login data and SETT_SYNCH_ACCESS_DENIDED set to true.
        // Without login data the flag is never read.
        if (DisplayHelper.hasLoginData()) {
            if (settingsPrefs == null) {
                settingsPrefs = getHostActivity().getSharedPreferences("MY_WALLET_SETTINGS", 0);
            }
            if (settingsPrefs.getBoolean("SETT_SYNCH_ACCESS_DENIDED", false)) {
                syncStatusLabel.setTextColor(getHostActivity().getResources().getColor(R.color.text_warning));
                syncStatusIcon.setImageResource(R.drawable.ic_sync_error);
            }
        }

        // A second null check is needed because the preferences are opened above only when login
        // data exists.
        if (settingsPrefs == null) {
            settingsPrefs = getHostActivity().getSharedPreferences("MY_WALLET_SETTINGS", 0);
        }
        boolean pauseEnabled = settingsPrefs.getBoolean("SETT_SYNCH_PAUSE", false);
        // Notifications default to on and pause defaults to off when their keys are missing.
        boolean notifEnabled = settingsPrefs.getBoolean("SETT_SYNCH_NOTIFICATIONS", true);

        // The pause row has its own drawable, check_paused, for the on state, and check_off
        // otherwise.
        pauseRow.setBackgroundResource(pauseEnabled ? R.drawable.check_paused : R.drawable.check_off);
        notificationsRow.setBackgroundResource(!notifEnabled ? R.drawable.check_off : R.drawable.check_on);
        // When SETT_SYNCH_INTERVAL is missing, the second entry of reminderIntervals is the
        // default. A stored value not in that list leaves index 0 selected.
        int defaultInterval = WalletConstants.reminderIntervals[1];
        int selectedInterval = settingsPrefs.getInt("SETT_SYNCH_INTERVAL", defaultInterval);

        String[] intervalTexts = new String[WalletConstants.reminderIntervals.length];
        int selectedIntervalIndex = 0;
        for (int i = 0; i < WalletConstants.reminderIntervals.length; i++) {
            // Intervals are stored in seconds and labelled in minutes, as the sync information
            // screen shows them. For example, 900 gives "15 min".
            intervalTexts[i] = (WalletConstants.reminderIntervals[i] / 60) + " " + getResources().getString(R.string.time_minute);
            // An exact match on the stored seconds selects the entry. If values repeated, the last
            // match would win.
            if (selectedInterval == WalletConstants.reminderIntervals[i]) {
                selectedIntervalIndex = i;
            }
        }

        ArrayAdapter intervalAdapter = new ArrayAdapter(getHostActivity(), R.layout.spinner_settings_item, intervalTexts);
        intervalAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
        syncIntervalSpinner.setAdapter(intervalAdapter);
        syncIntervalSpinner.setSelection(selectedIntervalIndex);

        // The logout block replaces the login row only when both syncLogin and syncPassword are
        // non-null. An empty string still counts as logged in here.
        if (WalletConstants.syncLogin != null && WalletConstants.syncPassword != null) {
            loginRow.setVisibility(View.GONE);
            logoutContainer.setVisibility(View.VISIBLE);
        } else {
            loginRow.setVisibility(View.VISIBLE);
            logoutContainer.setVisibility(View.GONE);
        }

        // The reset row stays hidden for 15000 ms after the last recover time. For example, a
        // recover at time T hides it until T + 15000. With the key missing the stored time is 0,
        // the cutoff is 15000, and any current time is later, so the row shows.
        Long lastSyncTime = Long.valueOf(settingsPrefs.getLong("SETT_SYNCH_LAST_RECOVER_TIME", 0));
        Long currentTime = new Date().getTime();
        Long cutoffTime = lastSyncTime + 15000;
        resetRow.setVisibility(currentTime < cutoffTime ? View.GONE : View.VISIBLE);

        // Re-applies sizes and colours after the texts and adapters above have been replaced.
        applyTextStyles();

        // Progress shown for a sync or a refresh ends here, once fresh values are on screen.
        if (syncTask != null) {
            syncTask.dismiss();
        }
        cancelRefresh();
    }

    /**
     * Makes sure the tab bar is shown, resets all four buttons to the plain tab drawable, and then
     * highlights the button for the pager's current item. Page indices 0 to 3 pick tabButton0 to
     * tabButton3. Any other index returns early and leaves no button highlighted. This is also the
     * point where the static currentTab is updated.
     */
    public final void updateTabSelection() {
        animateTabBar(true);
        tabButton2.setBackgroundResource(R.drawable.settings_tab);
        tabButton0.setBackgroundResource(R.drawable.settings_tab);
        tabButton1.setBackgroundResource(R.drawable.settings_tab);
        tabButton3.setBackgroundResource(R.drawable.settings_tab);
        currentTab = tabPager.getCurrentItem();
        Button selectedButton;
        if (currentTab == 0) {
            selectedButton = tabButton0;
        } else if (currentTab == 1) {
            selectedButton = tabButton1;
        } else if (currentTab == 2) {
            selectedButton = tabButton2;
        } else {
            if (currentTab != 3) {
                return;
            }
            selectedButton = tabButton3;
        }
        selectedButton.setBackgroundResource(R.drawable.settings_tab_selected);
    }

    /**
     * Reads SETT_BUY_EXPORT afresh from the preferences on every call. When it is set, the export
     * icons are unlocked and the purchase overlay is hidden. Otherwise locked icons appear, the
     * overlay is shown and the four options are dimmed to 40% opacity.
     */
    public final void updateExportOptions() {
        new WalletSettings(1, 0);
        boolean hasExportFeature = getHostActivity().getSharedPreferences("MY_WALLET_SETTINGS", 0).getBoolean("SETT_BUY_EXPORT", false);
        buyExportEnabled = hasExportFeature;
        if (hasExportFeature) {
            csvIcon.setImageResource(R.drawable.ic_export_excel);
            xlsIcon.setImageResource(R.drawable.ic_export_excel);
            xlsxIcon.setImageResource(R.drawable.ic_export_excel);
            xmlIcon.setImageResource(R.drawable.ic_export_xml);
            buyExportOverlay.setVisibility(View.GONE);
        } else {
            csvIcon.setImageResource(R.drawable.ic_export_excel_locked);
            xlsIcon.setImageResource(R.drawable.ic_export_excel_locked);
            xlsxIcon.setImageResource(R.drawable.ic_export_excel_locked);
            xmlIcon.setImageResource(R.drawable.ic_export_xml_locked);
            buyExportOverlay.setVisibility(View.VISIBLE);
            exportOptionA.setAlpha(0.4f);
            exportOptionB.setAlpha(0.4f);
            exportOptionC.setAlpha(0.4f);
            exportOptionD.setAlpha(0.4f);

            // The status label shows the export price only when getSkuPrice returns one. With null
            // the label keeps whatever text it already had.
            String priceStr = WalletSettings.getSkuPrice(getHostActivity(), "export");
            if (priceStr != null) {
                exportStatusLabel.setText(priceStr);
            }
        }
    }

    /**
     * Keeping the host here lets getHostActivity return it even at moments when getActivity gives
     * null.
     */
    @Override
    public final void onAttach(Activity host) {
        super.onAttach(host);
        hostActivity = host;
    }

    /**
     * Inflates the settings layout, binds all view fields, attaches the pager adapter and
     * listeners, and applies sizes, paddings and colours. It does not load stored values;
     * setupContent does that.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.fragment_settings, null);

        tabPager = (ViewPager) rootView.findViewById(R.id.pager);
        Button menuButton = (Button) rootView.findViewById(R.id.settings_menuButton);
        tabButton0 = (Button) rootView.findViewById(R.id.tab0_id);
        tabButton2 = (Button) rootView.findViewById(R.id.tab2_id);
        tabButton1 = (Button) rootView.findViewById(R.id.tab1_id);
        tabButton3 = (Button) rootView.findViewById(R.id.tab3_id);
        tabBarFrame = (FrameLayout) rootView.findViewById(R.id.tabbar);
        tabContent = (LinearLayout) rootView.findViewById(R.id.tab_content);

        ScrollView scroll0 = rootView.findViewById(R.id.scrollView0_id);
        ScrollView scroll1 = rootView.findViewById(R.id.scrollView1_id);
        ScrollView scroll2 = rootView.findViewById(R.id.scrollView2_id);
        ScrollView scroll3 = rootView.findViewById(R.id.scrollView3_id);

        View tabLayout0 = rootView.findViewById(R.id.tabLayout0);
        View tabLayout1 = rootView.findViewById(R.id.tabLayout1);
        View tabLayout2 = rootView.findViewById(R.id.tabLayout2);
        View tabLayout3 = rootView.findViewById(R.id.tabLayout3);

        View popupMenuAnchor = rootView.findViewById(R.id.settingsPopupMenuAnchor);

        titleView = rootView.findViewById(R.id.titleView);
        titleView.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.title_settings));

        View generalClickArea = rootView.findViewById(R.id.settings_generalClickArea);
        generalTitle = rootView.findViewById(R.id.generalTitle);
        View pageSizeClickArea = rootView.findViewById(R.id.settings_pageSizeClickArea);
        pageSizeLabel = (TextView) rootView.findViewById(R.id.pageSizeLabel);
        dateFormatSpinner = (SpinnerMD) rootView.findViewById(R.id.dateFormatIdSpinner);
        dateFormatLabel = rootView.findViewById(R.id.dateFormatLabel);
        dateFormatRow = (LinearLayout) rootView.findViewById(R.id.dateFormatRow);
        View currencyClickArea = rootView.findViewById(R.id.settings_currencyClickArea);
        currencyLabel = rootView.findViewById(R.id.currencyLabel);
        weekStartSpinner = (SpinnerMD) rootView.findViewById(R.id.weekStartSpinner);
        timeFormatLabel = rootView.findViewById(R.id.timeFormatLabel);
        excelRow = (LinearLayout) rootView.findViewById(R.id.excelRow);
        decimalLabel = rootView.findViewById(R.id.decimalLabel);
        xmlRow = (LinearLayout) rootView.findViewById(R.id.xmlRow);

        View exportClickArea = rootView.findViewById(R.id.settings_exportClickArea);
        exportLabel = (TextView) rootView.findViewById(R.id.exportLabel);

        View backupClickArea = rootView.findViewById(R.id.settings_backupClickArea);
        backupLabel = (TextView) rootView.findViewById(R.id.backupLabel);

        View exportCsvRow = rootView.findViewById(R.id.settings_exportCsvRow);
        csvExportLabel = (TextView) rootView.findViewById(R.id.csvExportLabel);
        exportOptionA = (FrameLayout) rootView.findViewById(R.id.settings_exportOptionA);
        xlsExportLabel = (TextView) rootView.findViewById(R.id.xlsExportLabel);
        csvIcon = (ImageView) rootView.findViewById(R.id.csv_icon);
        exportOptionB = (FrameLayout) rootView.findViewById(R.id.settings_exportOptionB);
        xlsxExportLabel = (TextView) rootView.findViewById(R.id.xlsxExportLabel);
        xlsIcon = (ImageView) rootView.findViewById(R.id.xls_icon);
        exportOptionC = (FrameLayout) rootView.findViewById(R.id.settings_exportOptionC);
        exportPdfLabel = (TextView) rootView.findViewById(R.id.pdfExportLabel);
        xlsxIcon = (ImageView) rootView.findViewById(R.id.xlsx_icon);
        exportOptionD = (FrameLayout) rootView.findViewById(R.id.settings_exportOptionD);
        exportXmlLabel = (TextView) rootView.findViewById(R.id.xmlExportLabel);
        xmlIcon = (ImageView) rootView.findViewById(R.id.exmlIcon);
        buyExportOverlay = (FrameLayout) rootView.findViewById(R.id.settings_buyExportOverlay);
        buyExportLabel = (TextView) rootView.findViewById(R.id.emailLabel);
        exportStatusLabel = (TextView) rootView.findViewById(R.id.email);

        View syncClickArea = rootView.findViewById(R.id.sync_id);
        syncLabel = (TextView) rootView.findViewById(R.id.syncLabel);

        lastSyncRow = (FrameLayout) rootView.findViewById(R.id.lastSyncRow);
        accountLabel = rootView.findViewById(R.id.accountLabel);
        logoutRow = (FrameLayout) rootView.findViewById(R.id.logoutRow);
        logoutLabel = rootView.findViewById(R.id.logout);
        reminderSpinner = (SpinnerMD) rootView.findViewById(R.id.reminderSpinner);

        View reminderClickArea = rootView.findViewById(R.id.settings_reminderClickArea);
        reminderLabel = rootView.findViewById(R.id.reminderLabel);

        View backupSettingClickArea = rootView.findViewById(R.id.settings_backupSettingClickArea);
        backupSettingLabel = rootView.findViewById(R.id.backup_setting_label);

        View restoreClickArea = rootView.findViewById(R.id.settings_restoreClickArea);
        restoreLabel = rootView.findViewById(R.id.restoreLabel);
        logLabel = rootView.findViewById(R.id.logLabel);

        autoLockRow = (LinearLayout) rootView.findViewById(R.id.autolockRow);
        loginRow = (LinearLayout) rootView.findViewById(R.id.loginRow);
        logoutContainer = (LinearLayout) rootView.findViewById(R.id.logout_container);

        FrameLayout advancedItemsContainer = rootView.findViewById(R.id.advancedItems);
        resetRow = (FrameLayout) rootView.findViewById(R.id.resetRow);
        View feedbackClickArea = rootView.findViewById(R.id.feedbackId);
        View settingsImportClickArea = rootView.findViewById(R.id.settingsImportId);
        View aboutClickArea = rootView.findViewById(R.id.about_id);
        View advancedExpanded = rootView.findViewById(R.id.advancedExpanded);

        sendLabel = rootView.findViewById(R.id.send_label);
        aboutLabel = rootView.findViewById(R.id.about_label);
        versionLabel = rootView.findViewById(R.id.version_label);
        privacyLabel = rootView.findViewById(R.id.privacy_label);
        helpLabel = rootView.findViewById(R.id.help_label);
        syncStatusLabel = rootView.findViewById(R.id.sync_status_label);
        syncStatusIcon = (ImageView) rootView.findViewById(R.id.sync_icon);
        siteLabel = rootView.findViewById(R.id.settings_siteLabel);
        syncTitleLabel = rootView.findViewById(R.id.syncTitle);
        pauseRow = (LinearLayout) rootView.findViewById(R.id.pauseRow);
        notificationsLabel = rootView.findViewById(R.id.notificationsLabel);
        notificationsRow = (LinearLayout) rootView.findViewById(R.id.notificationsRow);
        View languageRow = rootView.findViewById(R.id.settings_languageRow);
        languageLabel = rootView.findViewById(R.id.languageLabel);
        syncIntervalSpinner = (SpinnerMD) rootView.findViewById(R.id.syncIntervalSpinner);
        hintPanel = (LinearLayout) rootView.findViewById(R.id.hintPanel);
        loadingIcon = (ImageView) rootView.findViewById(R.id.hintAnimation);

        // Registers the fragment as the context-menu creator for the anchor view.
        popupMenuAnchor.setOnCreateContextMenuListener(this);

        // Every page scroll view gets its own ScrollTouchListener with mode 0, and each listener
        // holds both its view and this fragment.
        scrollViews = Arrays.asList(scroll0, scroll2, scroll1, scroll3);
        for (ScrollView scrollView : (List<ScrollView>) scrollViews) {
            scrollView.setOnTouchListener(new ScrollTouchListener(0, scrollView, this));
        }

        // Existing child views are cleared before the new adapter is set. The pager then restores
        // the static currentTab, so a recreated screen reopens on the last page viewed.
        tabPager.removeAllViews();
        tabPager.setAdapter(new ViewPagerAdapter(this));
        tabPager.setCurrentItem(currentTab);
        // Page changes go to PageSelectedListener with code 1.
        tabPager.setOnPageChangeListener(new PageSelectedListener(1, this));

        // Click targets share a small set of listener classes. OptionClickListener,
        // SettingsActionListener, DialogClickListener and SpinnerSelectListener each pick their
        // action from the integer code passed here. Two views with the same class must therefore
        // never share a code.
        generalClickArea.setOnClickListener(new OptionClickListener(this, 0));
        dateFormatSpinner.setBackgroundResource(R.drawable.spinner_background);
        dateFormatSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 1));
        pageSizeClickArea.setOnClickListener(new OptionClickListener(this, 11));
        dateFormatRow.setOnClickListener(new OptionClickListener(this, 22));
        weekStartSpinner.setBackgroundResource(R.drawable.spinner_background);
        weekStartSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 2));
        currencyClickArea.setOnClickListener(new OptionClickListener(this, 26));
        excelRow.setOnClickListener(new OptionClickListener(this, 27));
        xmlRow.setOnClickListener(new OptionClickListener(this, 28));
        exportClickArea.setOnClickListener(new OptionClickListener(this, 29));
        backupClickArea.setOnClickListener(new SettingsActionListener(this, 0));
        syncClickArea.setOnClickListener(new SettingsActionListener(this, 1));
        lastSyncRow.setOnClickListener(new DialogClickListener(this, 1));
        reminderSpinner.setBackgroundResource(R.drawable.spinner_background);
        reminderSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 3));
        logoutRow.setOnClickListener(new DialogClickListener(this, 2));
        reminderClickArea.setOnClickListener(new DialogClickListener(this, 3));
        backupSettingClickArea.setOnClickListener(new SettingsActionListener(this, 2));
        autoLockRow.setOnClickListener(new OptionClickListener(this, 1));
        restoreClickArea.setOnClickListener(new OptionClickListener(this, 2));
        advancedItemsContainer.setOnClickListener(new OptionClickListener(this, 3));
        resetRow.setOnClickListener(new OptionClickListener(this, 4));
        feedbackClickArea.setOnClickListener(new OptionClickListener(this, 5));
        settingsImportClickArea.setOnClickListener(new OptionClickListener(this, 6));
        aboutClickArea.setOnClickListener(new OptionClickListener(this, 7));
        advancedExpanded.setOnClickListener(new OptionClickListener(this, 8));
        pauseRow.setOnClickListener(new OptionClickListener(this, 9));
        notificationsRow.setOnClickListener(new OptionClickListener(this, 10));
        syncIntervalSpinner.setBackgroundResource(R.drawable.spinner_background);
        syncIntervalSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 0));
        languageRow.setOnClickListener(new OptionClickListener(this, 12));
        menuButton.setOnClickListener(new OptionClickListener(this, 13));
        tabButton0.setOnClickListener(new OptionClickListener(this, 14));
        tabButton1.setOnClickListener(new OptionClickListener(this, 15));
        tabButton2.setOnClickListener(new OptionClickListener(this, 16));
        tabButton3.setOnClickListener(new OptionClickListener(this, 17));

        // A single LayoutParams object is shared by all four page layouts. It uses the cardWidth
        // width, and its height of -2 is WRAP_CONTENT.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(WalletConstants.cardWidth, -2);
        tabLayout0.setLayoutParams(cardParams);
        tabLayout1.setLayoutParams(cardParams);
        tabLayout2.setLayoutParams(cardParams);
        tabLayout3.setLayoutParams(cardParams);

        Button buyExportButton = new Button(getHostActivity());
        buyExportButton.setOnClickListener(new OptionClickListener(this, 18));
        exportCsvRow.setOnClickListener(new OptionClickListener(this, 19));
        buyExportOverlay.setOnClickListener(new OptionClickListener(this, 20));
        exportOptionA.setOnClickListener(new OptionClickListener(this, 21));
        exportOptionB.setOnClickListener(new OptionClickListener(this, 23));
        exportOptionC.setOnClickListener(new OptionClickListener(this, 24));
        exportOptionD.setOnClickListener(new OptionClickListener(this, 25));

        DisplayHelper.applyTextSize(menuButton, 22);
        // Each page gets edgeInset on the sides and edgeInset + baseUnit on top, with no bottom
        // padding.
        tabLayout0.setPaddingRelative(WalletConstants.edgeInset, WalletConstants.edgeInset + WalletConstants.baseUnit, WalletConstants.edgeInset, 0);
        tabLayout1.setPaddingRelative(WalletConstants.edgeInset, WalletConstants.edgeInset + WalletConstants.baseUnit, WalletConstants.edgeInset, 0);
        tabLayout2.setPaddingRelative(WalletConstants.edgeInset, WalletConstants.edgeInset + WalletConstants.baseUnit, WalletConstants.edgeInset, 0);
        tabLayout3.setPaddingRelative(WalletConstants.edgeInset, WalletConstants.edgeInset + WalletConstants.baseUnit, WalletConstants.edgeInset, 0);
        siteLabel.setText("budget-app.example");

        AppHelper.setBackgroundColors(getHostActivity(), tabBarFrame);
        AppHelper.setBackgroundColors(getHostActivity(), tabContent);
        AppHelper.setTextColorFor(getHostActivity(), siteLabel);
        // Runs before setupContent fills in texts. setupContent calls it again afterwards.
        applyTextStyles();

        progressHelper = new BillingManager(getHostActivity(), new DispatchWrapper(17, this));
        // Layout direction 0 is left-to-right, so the page area stays left-to-right whatever the
        // locale.
        tabContent.setLayoutDirection(0);

        return rootView;
    }

    /**
     * Dismisses the tracked dialog so it does not outlive the visible fragment.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
    }

    /**
     * Cancels any refresh, shows the hint panel with a spinning icon, and then posts
     * ActionRunnable with code 0 to run 25 ms later on the thread that called onResume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        cancelRefresh();

        Animation rotateAnim = AnimationUtils.loadAnimation(getHostActivity(), my.wallets.lite.R.anim.anim_spin);
        // Clearing first restarts the spin from its start instead of stacking a second animation.
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(rotateAnim);
        hintPanel.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new ActionRunnable(this, 0), 25);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        viewDestroyed = true;
    }

    /**
     * Prefers the activity stored in onAttach and falls back to getActivity when none was stored.
     */
    public final Activity getHostActivity() {
        Activity activity = hostActivity;
        return activity != null ? activity : getActivity();
    }

    /**
     * The last-sync row, the logout row and the logout label show only when syncLogin is non-null
     * and non-empty. A null or "" login hides all three.
     */
    public final void updateSyncRowVisibility() {
        String token = WalletConstants.syncLogin;
        int visibility = (token != null && token.length() != 0) ? View.VISIBLE : View.GONE;
        lastSyncRow.setVisibility(visibility);
        logoutRow.setVisibility(visibility);
        logoutLabel.setVisibility(visibility);
    }

    /**
     * Slides the page area in (show true) or out (show false) by its own height. It returns
     * without animating when the view is null, already visible on a show, or already GONE or
     * INVISIBLE on a hide. Visibility changes before the animation starts. SlideAnimationListener
     * receives the same show flag.
     */
    public final void animateTabBar(boolean show) {
        Objects.toString(tabContent);
        View container = tabContent;
        if (container == null) {
            return;
        }

        if (container.getVisibility() == View.VISIBLE && show) {
            return;
        }

        int currentVisibility = container.getVisibility();
        if ((currentVisibility == View.GONE || currentVisibility == View.INVISIBLE) && !show) {
            return;
        }

        SlideAnimationListener animListener = new SlideAnimationListener(this, show, 0);
        TranslateAnimation slideAnim;

        if (!show) {
            // Moves from its place to minus its height, so it slides upward out of view.
            slideAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -tabContent.getHeight());
            tabContent.setVisibility(View.INVISIBLE);
        } else {
            // Starts one height above and ends at its resting place.
            slideAnim = new TranslateAnimation(0.0f, 0.0f, -tabContent.getHeight(), 0.0f);
            tabContent.setVisibility(View.VISIBLE);
        }

        slideAnim.setStartTime(500);
        slideAnim.setAnimationListener(animListener);
        // The slide lasts 500 ms, and the interpolator with factor 1.0 starts it slowly and speeds
        // it up.
        slideAnim.setDuration(500);
        slideAnim.setInterpolator(new AccelerateInterpolator(1.0f));
        tabContent.startAnimation(slideAnim);
    }

    /**
     * Shows the access-code dialog and wires it up. Cancel dismisses the dialog, back goes to
     * DialogCancelListener with the input field, and OK goes to RecoveryClickListener with the
     * input, the content frame, the dialog and the caller's button. The text watcher receives
     * okButton, and the key and editor-action listeners route to okButton. Views are looked up
     * after setContentView, because before that the dialog has no such children.
     */
    public final void showInputDialog(Button button) {
        MessageDialog dialog = new MessageDialog(getHostActivity());
        dialog.setContentView(R.layout.dialog_access_code);
        dialog.show();

        FrameLayout dialogContent = (FrameLayout) dialog.findViewById(R.id.parent_view);
        EditText inputField = (EditText) dialog.findViewById(R.id.field_ltc_address);
        LinearLayout buttonsLayout = (LinearLayout) dialog.findViewById(R.id.containerButtons);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        Button cancelButton = (Button) dialog.findViewById(R.id.button_second);
        Button okButton = (Button) dialog.findViewById(R.id.button_ok);
        Button closeButton = (Button) dialog.findViewById(R.id.button_back);

        // The window height is seven baseUnits, and the button row is passed so it can be laid out
        // with it.
        DisplayHelper.applyDialogWindow(dialog.getWindow(), WalletConstants.baseUnit * 7, 0, null, buttonsLayout, 0);
        buttonsLayout.setPaddingRelative(WalletConstants.iconPadding, 0, WalletConstants.iconPadding, WalletConstants.edgeInset);
        cancelButton.setOnClickListener(new DismissClickListener(dialog, 0));
        closeButton.setOnClickListener(new DialogCancelListener(this, inputField, 0));
        titleView.setText(DisplayHelper.getStringResource(getHostActivity(), R.string.title_enter_access_code));
        okButton.setOnClickListener(new RecoveryClickListener(this, inputField, dialogContent, dialog, button, 0));
        inputField.addTextChangedListener(new SimpleTextWatcher(this, inputField, okButton, 2));
        inputField.setOnKeyListener(new DialogKeyListener(okButton, 0));
        inputField.setOnEditorActionListener(new DialogEditorActionListener(okButton, 0));
        inputField.setOnFocusChangeListener(new DialogFocusListener(dialog, 0));
        DisplayHelper.applyTextSize(titleView, 18);
        DisplayHelper.applyTextSize(inputField, 18);
        DisplayHelper.applyTextSize(okButton, 18);
        AppHelper.setTextColorFor(getHostActivity(), titleView);
    }

    /**
     * Reuses one ProgressHelper across calls and attaches it to the current host each time. It is
     * made non-cancelable, so it stays until code dismisses it, for example from setupContent.
     */
    public final void startSyncTask() {
        if (syncTask == null) {
            syncTask = new ProgressHelper(20, 0);
        }
        syncTask.attach(getHostActivity());
        syncTask.setCancelable(false);
    }

    /**
     * Safe to call repeatedly. It does nothing while refreshTask is null.
     */
    public final void cancelRefresh() {
        if (refreshTask != null) {
            refreshTask.dismiss();
        }
    }

    /**
     * Results delivered to this fragment are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Cancels the refresh, ends the billing connection and dismisses any tracked dialog whenever
     * the fragment stops.
     */
    @Override
    public final void onStop() {
        super.onStop();
        viewDestroyed = false;
        cancelRefresh();
        if (progressHelper != null) {
            progressHelper.endConnection();
        }
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
    }
}
