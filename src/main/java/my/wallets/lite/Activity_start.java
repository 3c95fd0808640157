/*
 * Runs one-time data migrations keyed by a stored app version, schedules a receiver, and then
 * either moves straight on or shows a password panel. The version read from MY_WALLET_SETTINGS
 * gates two stages. Below 1, records inside fixed id_srv ranges of five tables have their server
 * ids cleared and synced records are queued through SyncLogStore. Below 2 with login data, an
 * AccountTask is started that reports back through hidden buttons carrying StartupClickListener.
 * If WalletConstants.accessCode is null, routeToNextScreen launches the next screen and finishes;
 * otherwise the layout is sized by screen-height class and its listeners get this activity's
 * public fields.
 */
package my.wallets.lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import my.wallets.lite.tasks.ReceiverScheduler;
import my.wallets.lite.transaction.ActivityAddOperation;

import unnamed.AbstractStyleHolder;
import unnamed.Account;
import unnamed.AccountTask;
import unnamed.AppHelper;
import unnamed.ArgumentResolver;
import unnamed.Category;
import unnamed.DatabaseHelper;
import unnamed.DialogKeyListener;
import unnamed.DisplayHelper;
import unnamed.EditorActionListener2;
import unnamed.SyncLogStore;
import unnamed.ExternalStorage;
import unnamed.FocusShowRunnable;
import unnamed.OperationData;
import unnamed.ParamsHolder;
import unnamed.FieldTypingWatcher;
import unnamed.Purse;
import unnamed.StartClickListener;
import unnamed.StartupClickListener;
import unnamed.SyncKind;
import unnamed.Transaction;
import unnamed.WalletConstants;
import unnamed.WalletDbUtils;
import unnamed.WalletHelper;
import unnamed.WalletSettings;

/*
стартовое окно-активити
*/

public class Activity_start extends ActivityBase {
    public static final int ZERO = 0; // константа для замены чисел

    public boolean fromBackground = false; // признак запуска из фонового режима
    public Button backButton; // скрытая кнопка, нажимаемая по кнопке «назад»
    public Button confirmButton; // кнопка подтверждения пароля
    public RelativeLayout rootLayout; // корневая разметка
    public FrameLayout contentFrame; // разметка фрейма контента
    public RelativeLayout footerLayout; // разметка нижней части окна
    public EditText passwordInput; // панель ввода пароля


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_start);

        // sendBroadcast delivers only to broadcast receivers, so this MAIN/HOME intent does not
        // open the home screen as an activity would.
        sendBroadcast(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getBoolean returns false for a missing key, so fromBackground changes only if the
            // caller set from_background; a failure is just logged.
            try {
                fromBackground = extras.getBoolean("from_background");
            } catch (Exception e){
                e.printStackTrace();

        }
    }
        DisplayHelper.initSettings(this,true, true);



        // Handed to both StartupClickListener instances in the version-2 stage.
        WalletSettings settings = new WalletSettings(1, Activity_start.ZERO);

        SharedPreferences prefs = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a first run goes through stage one (raising the value to 1)
        // and then through stage two in the same call.
        int appVersion = prefs.getInt("SETT_APP_VERSION_", Activity_start.ZERO);
        // version keeps the stored value so the code can tell later whether appVersion changed and
        // must be written back.
        int version = appVersion;
        boolean clearLogin = false;
        // Stage one ends by setting appVersion to 1 whatever the migration found; once the value
        // is saved, the stage does not repeat.
        if (version < 1) {
            // The session is cleared here at the start of the stage, and again later if the
            // password dialog below is shown.
            ArgumentResolver.clearSession(this);
            if (DisplayHelper.hasLoginData()) {


                // Each of the five reads opens its own helper and readable database and closes
                // them before the next. A failure in one table leaves only that list null, and
                // that table is then skipped in the clearing pass.
                DatabaseHelper dba = new DatabaseHelper(this, 1);
                SQLiteDatabase db = dba.getReadableDatabase();
                List<Transaction> operations = null;
                Cursor operationCursor = null;
                try {
                    // Both bounds are exclusive, so only rows whose id_srv lies strictly between
                    // the two numbers are read.
                    operationCursor = db.query("Operation", WalletDbUtils.operationColumns, "id_srv>'" + 4174047 + "' AND id_srv<'" + 4500000 + "'", null, null, null, null);
                    operations = WalletDbUtils.readOperations(operationCursor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the query succeeded, with whichever of db and cursor were
                // obtained.
                WalletDbUtils.closeAll(dba, db, operationCursor);

                // A row that fails to parse is logged and skipped. A failure of the query itself
                // sets groups to null, and resources are closed in the catch because the closes in
                // the try were not reached.
                ArrayList<Category> groups = null;
                SQLiteDatabase groupsDb = null;
                Cursor groupsCursor = null;
                try {
                    DatabaseHelper groupsHelper = new DatabaseHelper(this, 1);
                    groupsDb = groupsHelper.getReadableDatabase();
                    groupsCursor = groupsDb.query("Groups", ExternalStorage.groupColumns, "id_srv>'" + 677250 + "' AND id_srv<'" + 750000 + "'", null, null, null, null);
                    groups = new ArrayList<Category>();
                    while (groupsCursor.moveToNext()) {
                        try {
                            Category group = ExternalStorage.readGroup(groupsCursor);
                            if (group != null) {
                                groups.add(group);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    groupsCursor.close();
                    groupsDb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    groups = null;
                    if (groupsCursor != null) {
                        groupsCursor.close();
                    }
                    if (groupsDb != null) {
                        groupsDb.close();
                    }
                }
                ArrayList<Account> wallets = null;
                SQLiteDatabase walletsDb = null;
                Cursor walletsCursor = null;
                try {
                    DatabaseHelper walletsHelper = new DatabaseHelper(this, 1);
                    walletsDb = walletsHelper.getReadableDatabase();
                    // Same pattern for CurrencyWallet with its own exclusive bounds; the
                    // StringBuilder gives the same shape of where clause as the concatenations
                    // above.
                    walletsCursor = walletsDb.query("CurrencyWallet", WalletHelper.WALLET_COLUMNS, new StringBuilder("id_srv>'").append(194518L).append("' AND id_srv<'").append(300000L).append("'").toString(), null, null, null, null);
                    wallets = new ArrayList<Account>();
                    while (walletsCursor.moveToNext()) {
                        try {
                            Account wallet = WalletHelper.walletFromCursor(walletsCursor);
                            if (wallet != null) {
                                wallets.add(wallet);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    walletsCursor.close();
                    walletsDb.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    wallets = null;
                    if (walletsCursor != null) {
                        walletsCursor.close();
                    }
                    if (walletsDb != null) {
                        walletsDb.close();
                    }
                }
                ArrayList<Purse> purses = null;
                SQLiteDatabase pursesDb = null;
                Cursor pursesCursor = null;
                try {
                    DatabaseHelper pursesHelper = new DatabaseHelper(this, 1);
                    pursesDb = pursesHelper.getReadableDatabase();
                    // Purse uses the same read pattern and bounds style, with rows parsed by
                    // AbstractStyleHolder.readPurse.
                    pursesCursor = pursesDb.query("Purse", AbstractStyleHolder.purseColumns, new StringBuilder("id_srv>'").append(167336L).append("' AND id_srv<'").append(300000L).append("'").toString(), null, null, null, null);
                    purses = new ArrayList<Purse>();
                    while (pursesCursor.moveToNext()) {
                        try {
                            Purse purse = AbstractStyleHolder.readPurse(pursesCursor);
                            if (purse != null) {
                                purses.add(purse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    pursesCursor.close();
                    pursesDb.close();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                    purses = null;
                    if (pursesCursor != null) {
                        pursesCursor.close();
                    }
                    if (pursesDb != null) {
                        pursesDb.close();
                    }
                }
                ArrayList<OperationData> translations = null;
                SQLiteDatabase translationsDb = null;
                Cursor cursor3 = null;
                try {
                    DatabaseHelper translationsHelper = new DatabaseHelper(this, 1);
                    translationsDb = translationsHelper.getReadableDatabase();
                    // Translation rows are read the same way; a null from readTranslation is
                    // skipped rather than added.
                    cursor3 = translationsDb.query("Translation", ExternalStorage.translationColumns, new StringBuilder("id_srv>'").append(240610L).append("' AND id_srv<'").append(350000L).append("'").toString(), null, null, null, null);
                    translations = new ArrayList<OperationData>();
                    while (cursor3.moveToNext()) {
                        try {
                            OperationData translation = ExternalStorage.readTranslation(cursor3);
                            if (translation != null) {
                                translations.add(translation);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    cursor3.close();
                    translationsDb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    translations = null;
                    if (cursor3 != null) {
                        cursor3.close();
                    }
                    if (translationsDb != null) {
                        translationsDb.close();
                    }
                }

                int len;
                if (operations != null) {
                    len = operations.size();
                }
                if (groups != null) {
                    len = groups.size();
                }
                if (wallets != null) {
                    len = wallets.size();
                }
                if (purses != null) {
                    len = purses.size();
                }
                if (translations != null) {
                    len = translations.size();
                }
                // The clearing pass calls the matching clear helper with each record's local id,
                // for every record read from its range. A null list skips its table. The order is
                // purses, operations, groups, wallets, translations.
                if (purses != null) {
                    Iterator<Purse> iterator = purses.iterator();
                    while (iterator.hasNext()) {
                        Purse purse = iterator.next();
                        AbstractStyleHolder.clearPurseServerId(this, purse.id);

                    }
                }
                if (operations != null) {
                    Iterator<Transaction> iterator = operations.iterator();
                    while (iterator.hasNext()) {
                        Transaction operation = iterator.next();
                        WalletDbUtils.clearOperationSrvId(this, operation.id);

                    }
                }
                if (groups != null) {
                    Iterator<Category> iterator = groups.iterator();
                    while (iterator.hasNext()) {
                        Category group = iterator.next();
                        ExternalStorage.clearGroupServerId(this, group.id);

                    }
                }
                if (wallets != null) {
                    Iterator<Account> iterator = wallets.iterator();
                    while (iterator.hasNext()) {
                        Account wallet = iterator.next();
                        WalletHelper.clearServerId(this, wallet.id);

                    }
                }
                if (translations != null) {
                    Iterator<OperationData> iterator = translations.iterator();
                    while (iterator.hasNext()) {
                        OperationData translation = iterator.next();
                        ExternalStorage.clearTranslationServerId(this, translation.id);

                    }
                }
                // Each queue entry holds the local id, serverId, a type code and flag 0. Type
                // codes are 0 for purses, 1 for groups, 2 for wallets and 3 for operations, and
                // entries are added in that order.
                ArrayList<ParamsHolder> syncItems = new ArrayList<ParamsHolder>();

                // The purse, group and wallet loaders are called with true, and each returned
                // record is queued without further filtering.
                ArrayList<Purse> syncPurses = AbstractStyleHolder.loadPurses(this,true);
                if (syncPurses != null) {
                    int purseCount = syncPurses.size();
                    for (int k = 0; k < purseCount; k++) {
                        Purse purse = syncPurses.get(k);
                        Integer id = purse.id;
                        Long timestamp = purse.serverId;
                        WalletConstants.getMpInstance();
                        Integer type = 0;
                        WalletConstants.getMpInstance();
                        Integer flag = 0;
                        syncItems.add(new ParamsHolder(id, timestamp, type, flag));
                    }
                }
                ArrayList<Category> syncGroups = ExternalStorage.loadGroups(this, true);
                if (syncGroups != null) {
                    int groupCount = syncGroups.size();
                    for (int k = 0; k < groupCount; k++) {
                        Category group = syncGroups.get(k);
                        Integer id = group.id;
                        Long timestamp = group.serverId;
                        WalletConstants.getMpInstance();
                        Integer type = 1;
                        WalletConstants.getMpInstance();
                        Integer flag = 0;
                        syncItems.add(new ParamsHolder(id, timestamp, type, flag));
                    }
                }

                ArrayList<Account> wallets3 = WalletHelper.getWalletsBySyncState(this, true);
                if (wallets3 != null) {
                    int walletCount = wallets3.size();
                    for (int k = 0; k < walletCount; k++) {
                        Account wallet = wallets3.get(k);
                        Integer id = wallet.id;
                        Long timestamp = wallet.serverId;
                        WalletConstants.getMpInstance();
                        Integer type = 2;
                        WalletConstants.getMpInstance();
                        Integer flag = 0;
                        syncItems.add(new ParamsHolder(id, timestamp, type, flag));
                    }
                }

                // The window is given as two fixed epoch-millisecond instants passed to
                // loadOperationsBetween.
                Date date = new Date(1470787200000L);
                Date date2 = new Date(1473465600000L);
                date.toString();
                date2.toString();
                List<Transaction> operations3 = WalletDbUtils.loadOperationsBetween(this, date.getTime(), date2.getTime());
                if (operations3 != null) {
                    int transactions = operations3.size();
                    for (int k = 0; k < transactions; k++) {
                        Transaction transaction = operations3.get(k);
                        // Unlike the other three sources, operations are filtered here: one
                        // without a serverId is not queued.
                        if (transaction.serverId != null) {
                            Integer id = transaction.id;
                            Long timestamp = transaction.serverId;
                            WalletConstants.getMpInstance();
                            Integer type = 3;
                            WalletConstants.getMpInstance();
                            Integer flag = 0;
                            syncItems.add(new ParamsHolder(id, timestamp, type, flag));
                        }
                    }
                }
                if (syncPurses != null) {
                    int size2 = syncPurses.size();
                }
                if (syncGroups != null) {
                    int size3 = syncGroups.size();
                }
                if (wallets3 != null) {
                    int size4 = wallets3.size();
                }
                if (operations3 != null) {
                    int size5 = operations3.size();
                }
                int size6 = syncItems.size();
                // With every source empty or null, nothing is queued and loadSyncLog is not
                // called. Otherwise the whole list goes to queueAddresses before loadSyncLog runs.
                if (syncItems.size() > 0) {
                    SyncLogStore.queueAddresses(this, syncItems);
                    SyncLogStore.loadSyncLog(this);
                }

            }

            // passwordRequired is a Boolean, and the null check guards the unboxing on the next
            // line.
            if (WalletConstants.passwordRequired != null) {
                boolean required = WalletConstants.passwordRequired;
                // Shows the password_error_message dialog, requests a sync with the PASSWORD_OLD
                // code and marks the session to be cleared after the version is saved.
                if (required) {
                    required = true;
                    String stringResource = DisplayHelper.getStringResource(this, R.string.password_error_message);
                    DisplayHelper.showMessageDialog(this, stringResource, null, required);
                    ArgumentResolver.requestSync(this, SyncKind.PASSWORD_OLD.code);
                    clearLogin = true;
                }
            }
            appVersion = 1;
        }
        // Writes only when stage one ran, so a stored version of 1 or more is never rewritten
        // here.
        if (appVersion != version) {
            WalletSettings.setAppVersion(this, appVersion);
        }
        // Runs after the new version has been written, so the clear does not depend on the save.
        if (clearLogin) {
            ArgumentResolver.clearSession(this);
        }
        // Stage two applies to version 1, including a 0 just raised to 1. Without login data,
        // version 2 is saved at once; with login data this branch starts the task and writes no
        // version itself.
        if (appVersion < 2) {
            if (DisplayHelper.hasLoginData()) {
                String login = WalletConstants.syncLogin;
                String password = WalletConstants.syncPassword;
                // The buttons are never added to the layout; they only carry StartupClickListener
                // with indices 0 and 1. The first is passed to AccountTask twice and the second
                // once.
                Button onSetAddressesFinishListenerHolder = new Button(this);
                onSetAddressesFinishListenerHolder.setOnClickListener(new StartupClickListener(0, this, settings));
                Button onSetAddressesFinishListenerHolder2 = new Button(this);
                onSetAddressesFinishListenerHolder2.setOnClickListener(new StartupClickListener(1, this, settings));
                // The task gets an empty argument array; login and password go in through the
                // constructor.
                new AccountTask(this, login, password, onSetAddressesFinishListenerHolder, onSetAddressesFinishListenerHolder, onSetAddressesFinishListenerHolder2, null, null).execute(new String[0]);
            } else {
                WalletSettings.setAppVersion(this, 2);
            }
        }

        //
        // установка расписания
        //
        ReceiverScheduler scheduler = new ReceiverScheduler();
        // Scheduling runs on every creation, whatever the stored version and before the
        // access-code branch.
        scheduler.schedule(this);


        // No access code means no password step: the next screen is opened at once, and the views
        // and fields below are assigned only in the else branch.
        if (WalletConstants.accessCode == null) {
            routeToNextScreen();
        } else {

            this.rootLayout = (findViewById(R.id.panelStart));
            // Created in code rather than taken from the layout; onKeyDown clicks it for Back, so
            // Back runs StartClickListener index 0.
            this.backButton = new Button(this);

            ImageView imgLogo = (findViewById(R.id.imgStartLogo));
            this.footerLayout = (findViewById(R.id.layFooter));
            TextView inputSite = findViewById(R.id.labStartSite);
            this.contentFrame = findViewById(R.id.bodyContent);

            TextView labSlogan = findViewById(R.id.labSlogan);
            this.passwordInput = findViewById(R.id.editEnterPassword);

            View layoutMine = findViewById(R.id.panelCurCalc);
            // The cast requires panelCurCalc to be a Button in panel_start.
            this.confirmButton = (Button) layoutMine;
            View layoutLeft2 = findViewById(R.id.panelFreeCalc);
            View layoutRight2 = findViewById(R.id.panelFreeOpen);

            TextView labCopyright2 = findViewById(R.id.labStartCopyright);

            TextView labInfoName = findViewById(R.id.labStartName);


            // The indices 0, 1 and 2 tell apart the hidden back button, the panelCurCalc button
            // and the footer, which all share StartClickListener.
            this.backButton.setOnClickListener(new StartClickListener(this, 0));
            layoutMine.setOnClickListener(new StartClickListener(this, 1));
            this.footerLayout.setOnClickListener(new StartClickListener(this, 2));
            // Text changes, key presses and editor actions of the password field go to three
            // separate listener classes, each given this activity.
            this.passwordInput.addTextChangedListener(new FieldTypingWatcher(this, 5));
            this.passwordInput.setOnKeyListener(new DialogKeyListener(this, 2));
            this.passwordInput.setOnEditorActionListener(new EditorActionListener2(this, 1));

            inputSite.setText("budget-site.example");
            labSlogan.setText(DisplayHelper.getStringResource(this, R.string.app_slogan1));
            labInfoName.setText(DisplayHelper.getStringResource(this, R.string.app_name));
            labCopyright2.setText("Copyright (c) 2023 Sample Developer");

            DisplayHelper.applyTextSize(inputSite, 18);
            DisplayHelper.applyTextSize(labSlogan, 18);
            DisplayHelper.applyTextSize(this.passwordInput, 18);

            DisplayHelper.applyTextSize(labCopyright2, 18);
            DisplayHelper.applyTextSize(labInfoName, 18);

            LinearLayout.LayoutParams params;
            // Three height classes measured in screenUnit: above 8 units gets extra padding and a
            // larger logo, above 6 only padding, and anything else zeroes paddings and shrinks the
            // logo. Example: screenUnit 100 and screenHeight 700 takes the middle branch.
            if (WalletConstants.screenHeight > WalletConstants.screenUnit * 8) { // высота экрана больше восьми единиц
                inputSite.setPaddingRelative(ZERO, WalletConstants.calculatorGroupId + WalletConstants.paddingLarge, ZERO, ZERO);
                layoutLeft2.setPaddingRelative(ZERO, ZERO, ZERO, WalletConstants.paddingSmall + WalletConstants.paddingLarge);
                // Top padding is one ninth of the screen height; for example, 900 gives 100.
                layoutRight2.setPaddingRelative(ZERO, WalletConstants.screenHeight / 9, ZERO, ZERO);
                LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) imgLogo.getLayoutParams();
                // Width is logoExtraWidth + logoBase + 4 unitSize, and height below is 2
                // logoHeightUnit + 3 unitSize; both are set on the same LayoutParams object.
                logoParams.width = WalletConstants.logoExtraWidth + (WalletConstants.logoBase + WalletConstants.unitSize * 4);
                params = (LinearLayout.LayoutParams) imgLogo.getLayoutParams();
                params.height = WalletConstants.logoHeightUnit * 2 + WalletConstants.unitSize * 3;
            } else if (WalletConstants.screenHeight > WalletConstants.screenUnit * 6) {
                layoutRight2.setPaddingRelative(ZERO, WalletConstants.calculatorGroupId, ZERO, ZERO);
                layoutLeft2.setPaddingRelative(ZERO, ZERO, ZERO, WalletConstants.paddingSmall + WalletConstants.paddingLarge);
            } else {
                // The logo is hidden only below 4 units; between 4 and 6 units it stays visible at
                // the reduced size set below.
                if (WalletConstants.screenHeight < WalletConstants.screenUnit * 4) {
                    imgLogo.setVisibility(View.GONE);
                }
                labInfoName.setPaddingRelative(ZERO, ZERO, ZERO, ZERO);
                labSlogan.setPaddingRelative(ZERO, ZERO, ZERO, ZERO);
                contentFrame.setPaddingRelative(ZERO, WalletConstants.footerTopPadding, ZERO, ZERO);
                params = (LinearLayout.LayoutParams) imgLogo.getLayoutParams();
                // Reduced logo: width is 3 unitSize minus imgLogoOffset, and height is one
                // screenUnit plus paddingLarge.
                params.width = WalletConstants.unitSize * 3 - WalletConstants.imgLogoOffset;
                params = (LinearLayout.LayoutParams) imgLogo.getLayoutParams();
                params.height = WalletConstants.screenUnit + WalletConstants.paddingLarge;
            }
            AppHelper.setBackgroundColors(this, rootLayout);
            // White text is set for the labels drawn over the background set on the line above.
            labInfoName.setTextColor(Color.parseColor("#ffffff"));
            labCopyright2.setTextColor(Color.parseColor("#ffffff"));
            labSlogan.setTextColor(Color.parseColor("#ffffff"));
            inputSite.setTextColor(Color.parseColor("#ffffff"));
            passwordInput.setBackgroundResource(R.drawable.panel_radius);
            footerLayout.setBackgroundResource(AbstractStyleHolder.resolveThemedId(R.drawable.ic_panel_purple));

        }
    }



    @Override
    public final void onStart() {
        super.onStart();


    }

    @Override
    public final void onResume() {
        super.onResume();
        DisplayHelper.applyLocale(this);
        // post queues FocusShowRunnable on the UI thread so it runs after the current callback,
        // once the field is attached.
        passwordInput.post(new FocusShowRunnable(this, 0));

    }


    /**
     *
     * Переход к следующему экрану
     */
    public final void routeToNextScreen() {


        Intent d;
        WalletConstants.pausedAt = null;
        Bundle extras = getIntent().getExtras();
        boolean has = true;
        // send_5 is the extra the widget tap in WidgetPanel sets; has is true only when it is
        // present and true.
        if (extras != null && extras.getBoolean("send_5", false)) {
            has = true;
        } else {
            has = false;
        }
        // Without send_5 and not from background: if shareIntent is already set, nothing is
        // launched and the method returns after finishing; otherwise ActivityMain3 starts and its
        // intent is stored in shareIntent. With send_5, shareIntent is cleared and
        // ActivityAddOperation starts instead. From background, no screen is launched.
        if (!has) {
            if (!fromBackground) {
                if (WalletConstants.shareIntent != null) {
                    finish();
                    if (rootLayout != null) {
                        rootLayout.setVisibility(View.INVISIBLE);
                        // -1 as a color int is 0xFFFFFFFF, opaque white.
                        rootLayout.setBackgroundColor(-1);
                    }
                    return;
                }
                d = new Intent(this, ActivityMain3.class);
                WalletConstants.shareIntent = d;
                startActivityForResult(d, ZERO);
            }
        } else if (!fromBackground) {
            WalletConstants.shareIntent = null;
            d = new Intent(this, ActivityAddOperation.class);
            startActivityForResult(d, ZERO);
        }
        // Every path finishes this activity and hides the root. rootLayout is null when the
        // password panel was never built, hence the check.
        finish();
        if (rootLayout != null) {
            rootLayout.setVisibility(View.INVISIBLE);
            rootLayout.setBackgroundColor(-1);
        }



    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();


    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled ;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not passed to the base class; it clicks the hidden button so its
            // StartClickListener decides what happens.
            backButton.performClick();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }



}
