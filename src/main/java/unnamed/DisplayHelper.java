/*
 * Static UI and settings helpers, centred on initSettings. initSettings fixes the number-format
 * symbols, measures the screen, converts a table of dp sizes to px into WalletConstants, reloads
 * the data caches, and detects the language, clock, week-start and date-format preferences the
 * first time each is unset. Detected preferences are stored in WalletConstants and also queued as
 * SyncRequests through ArgumentResolver, with any earlier request of the same kind removed first.
 * Most other helpers read what initSettings leaves behind: dialogs size their windows from dp50
 * and screenWidth, and getDateFormat and getTimeFormat build cached formats from dateFormatIndex
 * and use24HourTime. Because all state is static, initSettings must run with an Activity before
 * those readers; calling it again re-measures the screen and clears cachedEntries.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.Activity_start;
import my.wallets.lite.R;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class DisplayHelper {

  /**
   * 0 means not yet measured. buildImageUrl sets it once to 1–6 from an exact densityDpi match and
   * keeps it for later calls.
   */
  public static int densityBucket = 0; // density bucket
  /**
   * Starts true and is set to true by showDialog; nothing in this class reads it or sets it to
   * false.
   */
  public static Boolean dialogShown = true;

  /**
   * Initialize global settings.
   */
  public static boolean initSettings(
      Activity activity, Boolean reloadData, Boolean forceRecreate) {

    // Only a null activity returns false. Every other path returns true, including when
    // date-format detection throws.
    if (activity == null) return false;

    // The four formats get '.' as decimal separator and a space as grouping separator whatever the
    // device locale. With a grouping pattern, 1234.5 prints as "1 234.5", which parseDoubleOrNull
    // can read back by stripping spaces.
    DecimalFormatSymbols tempSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
    tempSymbols.setDecimalSeparator('.');
    tempSymbols.setGroupingSeparator(' ');
    WalletConstants.amountFormat.setDecimalFormatSymbols(
        tempSymbols);
    WalletConstants.rateFormat.setDecimalFormatSymbols(
        tempSymbols);
    WalletConstants.percentFormat.setDecimalFormatSymbols(
        tempSymbols);
    WalletConstants.numberFormat.setDecimalFormatSymbols(
        tempSymbols);

    // Must run before the metrics below, because hintMargin, cardWidth and maxHeight are derived
    // from screenWidth and screenHeight.
    DisplayHelper.updateScreenSize(activity);
    // Each size is dpToPx truncated to int, so sizes do not scale exactly. At 420 dpi, dp3 = (int)
    // 7.875 = 7 but dp6 = (int) 15.75 = 15, not 14.
    WalletConstants.dp1 = (int) DisplayHelper.dpToPx((float) 1, activity);
    WalletConstants.dp2 = (int) DisplayHelper.dpToPx((float) 2, activity);
    WalletConstants.dp3 = (int) DisplayHelper.dpToPx((float) 3, activity);
    WalletConstants.dp5 = (int) DisplayHelper.dpToPx((float) 5, activity);
    WalletConstants.dp6 = (int) DisplayHelper.dpToPx((float) 6, activity);
    WalletConstants.dp7 = (int) DisplayHelper.dpToPx((float) 7, activity);
    WalletConstants.dp8 = (int) DisplayHelper.dpToPx((float) 8, activity);
    WalletConstants.dp10 = (int) DisplayHelper.dpToPx((float) 10, activity);
    WalletConstants.dp15 = (int) DisplayHelper.dpToPx((float) 15, activity);
    WalletConstants.dp18 = (int) DisplayHelper.dpToPx((float) 18, activity);
    WalletConstants.dp20 = (int) DisplayHelper.dpToPx((float) 20, activity);
    WalletConstants.dp25 = (int) DisplayHelper.dpToPx((float) 25, activity);
    WalletConstants.calculatorGroupId = (int) DisplayHelper.dpToPx((float) 30, activity);
    WalletConstants.dp40 = (int) DisplayHelper.dpToPx((float) 40, activity);
    WalletConstants.dp45 = (int) DisplayHelper.dpToPx((float) 45, activity);
    WalletConstants.dp50 = (int) DisplayHelper.dpToPx((float) 50, activity);
    WalletConstants.dp60 = (int) DisplayHelper.dpToPx((float) 60, activity);
    WalletConstants.dp100 = (int) DisplayHelper.dpToPx((float) 100, activity);
    WalletConstants.dp150 = (int) DisplayHelper.dpToPx((float) 150, activity);
    // Layout metrics of the start, main, tour and settings screens, in px.
    WalletConstants.screenUnit = WalletConstants.dp100;
    WalletConstants.unitSize = WalletConstants.unitSpacing = WalletConstants.dp40;
    WalletConstants.logoBase = WalletConstants.logoHeightUnit = WalletConstants.paddingLarge = WalletConstants.dp20;
    WalletConstants.logoExtraWidth = WalletConstants.imgLogoOffset = WalletConstants.footerTopPadding = WalletConstants.dp10;
    WalletConstants.paddingSmall = WalletConstants.edgeInset = WalletConstants.dp5;
    WalletConstants.sidePadding = WalletConstants.topPadding = WalletConstants.verticalPadding = WalletConstants.dp10;
    WalletConstants.bottomPadding = WalletConstants.paddingHorizontal = WalletConstants.horizontalPadding = WalletConstants.dp10;
    WalletConstants.iconPadding = WalletConstants.paddingUnit = WalletConstants.dp10;
    // Integer arithmetic gives three eighths of the screen width; on a 1080 px wide screen,
    // hintMargin = 3240 / 8 = 405.
    WalletConstants.hintMargin = WalletConstants.screenWidth * 3 / 8;
    WalletConstants.tipHeight = WalletConstants.topOffset = WalletConstants.dp100;
    WalletConstants.toolbarHeight = WalletConstants.topInset = WalletConstants.paddingTop = WalletConstants.dp50;
    // marginUnit sizes the backup list, report filter and graph windows (5 or 8 units).
    WalletConstants.baseUnit = WalletConstants.dialogWidthUnit = WalletConstants.padding = WalletConstants.marginUnit = WalletConstants.dp50;
    WalletConstants.buttonSize = WalletConstants.dp40;
    // cardWidth and, below, maxHeight take the full screen size measured by updateScreenSize, so
    // they change when the orientation changes and initSettings runs again.
    WalletConstants.cardWidth = WalletConstants.screenWidth;
    WalletConstants.edgeWidth = WalletConstants.dp50;
    // Report screens: the operation list's day section and the dialog unit.
    WalletConstants.rowHeightDivisor = WalletConstants.dp100;
    WalletConstants.baseSize = WalletConstants.dp50;
    // Icon cells of the operation, transfer and filter screens, in px.
    WalletConstants.iconSize = WalletConstants.cellSize = WalletConstants.dp40;
    // Purse, wallet, rate, group and icon screens, in px; amounts in green or red.
    WalletConstants.positiveColor = 0xFF2E7D32;
    WalletConstants.negativeColor = 0xFFC62828;
    WalletConstants.rowHeight = WalletConstants.rowMinHeight = WalletConstants.dp50;
    WalletConstants.dialogUnit = WalletConstants.headerOffset = WalletConstants.extraOffset = WalletConstants.dp50;
    WalletConstants.maxHeight = WalletConstants.screenHeight;
    WalletConstants.minItemHeight = WalletConstants.iconBoxSize = WalletConstants.dp45;
    WalletConstants.cardMinHeight = WalletConstants.iconCellSize = WalletConstants.dp60;
    WalletConstants.tabHeight = WalletConstants.buttonHeight = WalletConstants.baseIconSize = WalletConstants.dp40;
    WalletConstants.imageIconSize = WalletConstants.actionIconSize = WalletConstants.optionIconSize = WalletConstants.dp25;
    WalletConstants.rowHeightOffset = WalletConstants.dragOffset = WalletConstants.dragOffsetY = WalletConstants.dp20;
    WalletConstants.currencyMinWidth = WalletConstants.minTextWidth = WalletConstants.columnWidth = WalletConstants.dp60;
    WalletConstants.balanceWidth = WalletConstants.baseWidth = WalletConstants.dp100;
    WalletConstants.inputEndPadding = WalletConstants.dp50;
    WalletConstants.largePadding = WalletConstants.spacingLarge = WalletConstants.dp15;
    WalletConstants.mediumPadding = WalletConstants.paddingMedium = WalletConstants.paddingSize = WalletConstants.dp10;
    WalletConstants.paddingBase = WalletConstants.paddingStart = WalletConstants.paddingEnd = WalletConstants.dp10;
    WalletConstants.basePadding = WalletConstants.contentPadding = WalletConstants.textPadding = WalletConstants.dp10;
    WalletConstants.dialogMargin = WalletConstants.dialogPadding = WalletConstants.labelOffset = WalletConstants.dp10;
    WalletConstants.iconInset = WalletConstants.iconEndSpacing = WalletConstants.iconPaddingTop = WalletConstants.dp10;
    WalletConstants.rowHeightExtra = WalletConstants.indicatorSize = WalletConstants.dp10;
    WalletConstants.bottomInset = WalletConstants.rightInset = WalletConstants.dp10;
    WalletConstants.smallPadding = WalletConstants.itemPadding = WalletConstants.spacingMedium = WalletConstants.dp5;
    WalletConstants.spacing = WalletConstants.iconSpacing = WalletConstants.iconGap = WalletConstants.iconMargin = WalletConstants.innerMargin = WalletConstants.dp5;
    WalletConstants.buttonMargin = WalletConstants.buttonTopPadding = WalletConstants.columnPadding = WalletConstants.dp5;
    WalletConstants.startMargin = WalletConstants.topMargin = WalletConstants.dp5;
    WalletConstants.spacingSmall = WalletConstants.paddingOffset = WalletConstants.rowSpacing = WalletConstants.dp3;
    WalletConstants.gridMargin = WalletConstants.marginSize = WalletConstants.dp3;
    WalletConstants.tinyPadding = WalletConstants.paddingTiny = WalletConstants.dp2;
    // Add-operation purse and group cards, keypad labels, the transfer and pie windows' units.
    WalletConstants.cardSize = WalletConstants.dp60;
    WalletConstants.largeTextSize = WalletConstants.dp25;
    WalletConstants.smallTextSize = WalletConstants.dp20;
    WalletConstants.decimalDigitsLimit = WalletConstants.widthFactor = WalletConstants.heightFactor = WalletConstants.dp50;

    // clear cached entries
    if (WalletConstants.cachedEntries != null) {
      WalletConstants.cachedEntries.clear();
    }
    // forceRecreate is passed as reloadCaches' refreshServerId, so a true value also uploads
    // pending data after the caches load.
    DisplayHelper.reloadCaches(activity, reloadData, forceRecreate);

    // Default groups are ensured only on an explicit reload, after reloadCaches has refilled the
    // caches they depend on.
    if (reloadData != null && reloadData) {
      AppHelper.ensureDefaultGroups(activity);
    }

    // The language is detected only while unset. An unknown language code maps to index 0. An
    // empty code leaves the index null, so detection runs again on the next call.
    if (WalletConstants.languageIndex == null) {

      String lang = activity.getResources().getConfiguration().locale.getLanguage();
      if (lang != null && lang.length() > 0) {
        Language tempLang = LocaleFactory.findByCode(lang);
        Integer id = tempLang != null ? tempLang.index : null;
        WalletConstants.languageIndex = id != null ? id : 0;
      }
    }

    // The device's 12/24-hour setting is adopted once. Any queued FORMAT_TIME request is removed
    // before the new one is queued, so at most one per kind is pending from this path.
    if (WalletConstants.use24HourTime == null) {

      WalletConstants.use24HourTime = DateFormat.is24HourFormat(activity);
      Integer operationId = SyncKind.FORMAT_TIME.code;
      ArgumentResolver.removeRequests(activity, operationId);
      SyncRequest op = new SyncRequest(
          null, operationId,
          WalletConstants.use24HourTime == null || WalletConstants.use24HourTime ? 0 : 1, null);
      ArgumentResolver.enqueue(op, activity);
    }
    if (WalletConstants.weekStartsMonday == null) {

      Calendar calendar = Calendar.getInstance();
      // Only a first day of 1 counts as Sunday. Any other value, Monday = 2 or Saturday = 7 for
      // example, counts as a Monday start, stored as code 0; a Sunday start is stored as 1.
      int day = calendar.getFirstDayOfWeek(); //(Sunday=1, Monday=2)
      WalletConstants.weekStartsMonday = day != 1;
      Integer key = SyncKind.WEEK_STARTS.code;
      ArgumentResolver.removeRequests(activity, key);
      SyncRequest op = new SyncRequest(
          null,
          key,
          WalletConstants.weekStartsMonday == null || WalletConstants.weekStartsMonday
              ? 0 : 1,
          null
      );
      ArgumentResolver.enqueue(op, activity);
    }

    // The system DATE_FORMAT setting is tried first, then the locale default. If the format is not
    // a SimpleDateFormat, the cast throws, the catch leaves dateFormatIndex null, and the fallback
    // below applies.
    if (WalletConstants.dateFormatIndex == null) {
      try {
        String dateFormatOnce = Settings.System.getString(
            activity.getContentResolver(), Settings.System.DATE_FORMAT);
        java.text.DateFormat dateFormat = null;
        if (dateFormatOnce != null && !TextUtils.isEmpty(dateFormatOnce)) {
          dateFormat = new SimpleDateFormat(dateFormatOnce);
        } else {
          dateFormat = DateFormat.getDateFormat(activity);
        }
        String mask = dateFormat != null
            ? ((SimpleDateFormat)dateFormat).toPattern()
            : null;
        if (mask != null) {
          // long format
          if (mask.indexOf("MM") < 0 && mask.indexOf("M") >= 0) {
            mask = mask.replace("M", "MM");
          }
          if (mask.indexOf("dd") < 0 && mask.indexOf("d") >= 0) {
            mask = mask.replace("d", "dd");
          }
          // short year
          if (mask.indexOf("yyyy") >= 0) {
            mask = mask.replace("yyyy", "yy");
          }
          // match against known formats
          for (int i = 0; i < WalletConstants.dateFormats.length; i++) {
            if (mask.equals(new SimpleDateFormat(WalletConstants.dateFormats[i]).toPattern())) {
              WalletConstants.dateFormatIndex = i;
              Integer key = SyncKind.FORMAT_DATE.code;
              ArgumentResolver.removeRequests(activity, key);
              SyncRequest op = new SyncRequest(
                  null,
                  key,
                  WalletConstants.dateFormatIndex,
                  null
              );
              ArgumentResolver.enqueue(op, activity);
              break;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // If detection found nothing or threw, known format 1 is used. This value is not queued for
    // sync.
    if (WalletConstants.dateFormatIndex == null) {
      WalletConstants.dateFormatIndex = 1;
    }
    if (forceRecreate != null) {
      forceRecreate.booleanValue();
    }
    return true;
  }

  public static boolean checkStoragePermission(Activity activity) {

    // From API 33 on, true is returned without any check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return true;
    }

    int write = ContextCompat.checkSelfPermission(
        activity, "android.permission.WRITE_EXTERNAL_STORAGE"
    );

    // A result of 0 means granted. Otherwise the permission request is started with request code 1
    // and false is returned at once; the user's answer arrives later through the activity's
    // permission callback, so callers must check again then.
    if (write != 0) {
      ActivityCompat.requestPermissions(activity, WalletConstants.storagePermissions, 1);
    }

    return write == 0;
  }

  public static String appendAppFolder(String path) {
    boolean scopeScoped = false;
    // Only API 29 and below append the folder. For example, "/storage/emulated/0" becomes
    // "/storage/emulated/0/MyWallets" on API 28, while API 30 and later return the path unchanged.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      scopeScoped = true;
    }
    if (!scopeScoped) {
      path = path.concat("/MyWallets");
    }
    return path;
  }

  public static String getQueryUrl() {
    // Appends a fixed port and the query path to the first configured web URL.
    return (WalletConstants.webUrls[0] + ":8535") + "/w_query";
  }

  public static String buildImageUrl(Context context, ShopItem item, WalletIconType icon) {

    // Returns null only when both arguments are null. When both are given, item takes precedence
    // and icon is ignored.
    if (item == null && icon == null) return null;

    // set density bucket
    if (densityBucket <= 0) {
      // Only exact densityDpi values are matched. A device at 420 dpi matches no case, so the
      // bucket stays 0, the lookup repeats on every call, and the default branch below picks
      // xxxhdpi.
      switch (context.getResources().getDisplayMetrics().densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
          densityBucket = 1;
          break;
        case DisplayMetrics.DENSITY_MEDIUM:
          densityBucket = 2;
          break;
        case DisplayMetrics.DENSITY_HIGH:
          densityBucket = 3;
          break;
        case DisplayMetrics.DENSITY_XHIGH:
          densityBucket = 4;
          break;
        case DisplayMetrics.DENSITY_XXHIGH:
          densityBucket = 5;
          break;
        case DisplayMetrics.DENSITY_XXXHIGH:
          densityBucket = 6;
          break;
      }
    }

    String density = "ldpi";
    switch (densityBucket) {
      case 1:
        density = "ldpi";
        break;
      case 2:
        density = "mdpi";
        break;
      case 3:
        density = "hdpi";
        break;
      case 4:
        density = "xhdpi";
        break;
      case 5:
        density = "xxhdpi";
        break;
      default:
        density = "xxxhdpi";
        break;
    }

    if (item != null) {
      String category = null;
      // The item's group selects the folder: group 1 or 2 picks the matching "for_pay" directory.
      switch (item.group) {
        case 1:
          category = "for_pay_1";
          break;
        case 2:
          category = "for_pay_2";
          break;
      }
      return ((WalletConstants.iconsUrl + "/img/groups/" + category) + '/' + density) + '/' + item.getFileName();
    } else {
      String category = null;
      // Wallet icons use the same folder rule, keyed by icon.version instead of item.group, under
      // /img/wallets.
      switch (icon.version) {
        case 1:
          category = "for_pay_1";
          break;
        case 2:
          category = "for_pay_2";
          break;
      }
      // return url
      return ((WalletConstants.iconsUrl + "/img/wallets/" + category) + '/' + density) + '/' + icon.fileName();
    }
  }

  public static boolean showOptionalDialog(Activity a, Button yes) {
    // Only a storage state of 4 shows the SD-card message, which runs yes's click when
    // acknowledged, and returns true. Any other state, including null, returns false without
    // showing anything.
    Integer state = ExternalStorage.getState();
    if (state != null && state.equals(4)) {
      DisplayHelper.showMessageDialog(a,
          DisplayHelper.getStringResource(a, R.string.dialog_wallets_sdcard_problem), yes, true);
      return true;
    }
    return false;
  }

  /**
   * Reload default caches.
   *
   * @param activity        - activity context
   * @param reloadDb        - reload even when the caches are already filled
   * @param refreshServerId - also upload pending data
   */
  public static void reloadCaches(
      Context activity, Boolean reloadDb, Boolean refreshServerId) {

    // A null reloadDb counts as false, so only empty or missing caches are refilled.
    if (reloadDb == null) {
      reloadDb = false;
    }

    // Each cache is refilled when a reload is forced or when it is null or empty. The order is
    // requests, transfers, operations, purses, then categories. Note that the transfers block
    // tests categoriesById, the same condition as the categories block.
    if (reloadDb || WalletConstants.cachedRequests == null || WalletConstants.cachedRequests.size() == 0) {
      ArgumentResolver.reloadAll(activity);
    }
    if (reloadDb || WalletConstants.categoriesById == null || WalletConstants.categoriesById.size() == 0) {
      if (ExternalStorage.reloadTransfers(activity)) {
        ExternalStorage.reloadTransfers(activity);
      }
    }

    if (reloadDb || WalletConstants.transactionsById == null || WalletConstants.transactionsById.size() == 0) {
      WalletDbUtils.loadAllOperations(activity);
    }
    if (reloadDb || WalletConstants.purses == null || WalletConstants.purses.size() == 0) {
      AbstractStyleHolder.reload(activity);
    }
    if (reloadDb || WalletConstants.categoriesById == null || WalletConstants.categoriesById.size() == 0) {
      ExternalStorage.reloadCategories(activity);
    }

    // The sync log is reloaded only on a forced reload and only when hasLoginData finds
    // credentials.
    if (reloadDb && hasLoginData()) {
      SyncLogStore.loadSyncLog(activity);
    }

    // Pending data is uploaded last, after every cache above has been refilled.
    if (refreshServerId != null && refreshServerId) {
      AppHelper.uploadPending(activity);
    }
  }

  /**
   * Set margins to view.
   */
  public static void setMargins(
      ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom) {
    // Null params are ignored.
    if (params == null) {
      return;
    }
    params.setMargins(left, top, right, bottom);

    // In right-to-left locales the start and end margins are also set, and once set they take
    // precedence over the absolute ones. The left argument therefore ends up on the start side
    // (the right edge) and the right argument on the end side, mirroring the layout.
    if (DisplayHelper.isRtl()) {
      params.setMarginEnd(right);
      params.setMarginStart(left);
    }
  }

  public static void applyTextSize(Object textView, Integer size) {
    // Null values, non-positive sizes and objects that are not TextViews are ignored. The size is
    // applied in setTextSize's default unit, sp.
    if (textView == null || size == null || size <= 0) {
      return;
    }
    if (size == null || size <= 0) {
      return;
    }
    if (textView instanceof TextView) {
      ((TextView) textView).setTextSize(size);
    }
  }

  public static MessageDialog showMessageDialog(
      Context context, String message, Button btnPrimary, boolean onCancel) {

    // create and show dialog
    final MessageDialog dialog = new MessageDialog(context);
    dialog.setContentView(R.layout.alert_ok);
    dialog.setCanceledOnTouchOutside(onCancel);
    dialog.show();
    // The width is 9 × dp50, that is 450 dp in px, and applyDialogWindow uses it only if the
    // screen is wider. At 480 dpi that is 1350 px, so a 1080 px wide screen keeps the default
    // dialog width.
    int width = WalletConstants.dp50 * 9;
    DisplayHelper.applyDialogWindow(dialog.getWindow(), width, 0, null, null, 0);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Releasing Back runs btnPrimary's click and consumes the key, so the dialog is not
        // cancelled by Back. Unlike the OK button, this path does not dismiss the dialog itself.
        // The Button arguments serve only as carriers of click handlers, invoked through
        // callOnClick.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
          if (btnPrimary != null)
            btnPrimary.callOnClick();
          return true;
        }
        return false;
      }
    });

    // set message
    TextView dialogMessage = (TextView) dialog.findViewById(
        R.id.dialog_ok_message);
    dialogMessage.setText(message);

    // configure button
    Button dialogButton = (Button) dialog.findViewById(
        R.id.dialog_button_ok);
    // OK runs btnPrimary's handler first and then dismisses the dialog. A null btnPrimary just
    // dismisses it.
    dialogButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (btnPrimary != null) {
          btnPrimary.callOnClick();
        }
        dialog.dismiss();
      }
    });

    // apply sizes
    DisplayHelper.applyTextSize(dialogMessage, 18);

    return dialog;
  }

  public static MessageDialog showTitledDialog(
      Activity activity, String title, Button btnPrimary) {

    // create and show dialog
    final MessageDialog dialog = new MessageDialog(activity);
    dialog.setContentView(R.layout.alert_dialog);
    dialog.show();
    int width = Integer.valueOf(WalletConstants.dp50 * 9);
    DisplayHelper.applyDialogWindow(dialog.getWindow(), width, 0, null, null, 0);
    // The listener consumes no keys, so Back keeps the dialog's default cancel behaviour, and
    // btnPrimary is not run.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
      }
    });

    // set title
    TextView dialogTitle = (TextView) dialog.findViewById(
        R.id.dialog_title);
    dialogTitle.setText(title);
    dialogTitle.setTextColor(activity.getResources().getColor(R.color.secondaryColorLight));

    TextView dialogMessage = (TextView) dialog.findViewById(
        R.id.dialog_message);
    // This variant shows only a title: the message view is hidden, and its text size set below has
    // no visible effect.
    dialogMessage.setVisibility(TextView.GONE);

    // configure button
    Button dialogButton = (Button) dialog.findViewById(
        R.id.btn_view_tab);
    dialogButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (btnPrimary != null) {
          btnPrimary.callOnClick();
        }
        dialog.dismiss();
      }
    });

    // set button
    Button buttonNo = (Button) dialog.findViewById(
        R.id.btn_view_edit);
    buttonNo.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // apply sizes
    DisplayHelper.applyTextSize(dialogTitle, 16);
    DisplayHelper.applyTextSize(dialogMessage, 14);
    // setTextColorFor runs after the explicit secondaryColorLight colour, so any colour it applies
    // takes the final say.
    AppHelper.setTextColorFor(activity, dialogTitle);

    return dialog;
  }

  public static MessageDialog showDialogByResId(
      Context context, Integer titleId, Integer messageId, Button btnYes, Button btnNo) {

    // validate
    if (context == null) {
      // A null context returns null without creating a dialog. A null title or message id gives a
      // null string; a null message hides the message view in showDialog.
      return null;
    }

    // resolve
    String title = titleId != null
        ? context.getResources().getString(titleId) : null;
    String message = messageId != null
        ? context.getResources().getString(messageId) : null;

    // apply
    return DisplayHelper.showDialog(context, title, message, btnYes, btnNo);
  }

  public static MessageDialog showDialog(
      Context context, String title, String message, Button btnYes, Button btnNo) {

    if (context == null) {
      return null;
    }

    // The flag is set before the dialog is built, so it is true even if building the dialog fails.
    dialogShown = true;

    // create and show dialog
    final MessageDialog dialog = new MessageDialog(context);
    dialog.setContentView(R.layout.alert_dialog);
    dialog.show();
    int width = WalletConstants.dp50 * 9;
    DisplayHelper.applyDialogWindow(dialog.getWindow(),
        width, 0, null, null, 0);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back runs btnNo's handler and is consumed. The No button itself gets a listener without
        // btnNo (below), so btnNo's handler runs only through Back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
          if (btnNo != null) {
            btnNo.callOnClick();
          }
          return true;
        }
        return false;
      }
    });

    // set title
    TextView dialogTitle = (TextView) dialog.findViewById(
        R.id.dialog_title);
    dialogTitle.setText(title);
    dialogTitle.setVisibility(TextView.VISIBLE);

    // set message
    TextView dialogMessage = (TextView) dialog.findViewById(
        R.id.dialog_message);
    dialogMessage.setText(message);
    // A null message collapses the message view. The title view is always made visible, even when
    // its text is null.
    dialogMessage.setVisibility(message == null ? TextView.GONE : TextView.VISIBLE);

    // configure button
    Button dialogButton = (Button) dialog.findViewById(
        R.id.btn_view_tab);
    // Confirm and cancel buttons are wired through DialogButtonListener with codes 1 and 2. Only
    // the confirm listener receives a callback button.
    dialogButton.setOnClickListener(new DialogButtonListener(dialog, btnYes, 1));

    // set button
    Button buttonNo = (Button) dialog.findViewById(
        R.id.btn_view_edit);
    buttonNo.setOnClickListener(new DialogButtonListener(dialog, null, 2));

    // apply sizes
    AppHelper.setTextColorFor(context, dialogTitle);
    DisplayHelper.applyTextSize(dialogTitle, 18);
    DisplayHelper.applyTextSize(dialogMessage, 16);

    return dialog;
  }

  public static void openPrivacyPolicy(ActivityBase activity) {
    // show browser
    Intent intent = new Intent("android.intent.action.VIEW");
    // A languageIndex of exactly 1 selects the "ru" policy page. Null or any other index selects
    // "en".
    String subdomain = WalletConstants.languageIndex != null && WalletConstants.languageIndex == 1
        ? "ru" : "en";
    String url = "http://budget.example/documentation/policy/" + subdomain + "_privacy.html";
    intent.setData(Uri.parse(url));
    activity.startActivity(intent);
  }

  public static void initDefault(Activity activity, Boolean reloadCaches) {
    // forceRecreate is fixed to false, so this path never uploads pending data. reloadCaches is
    // passed through as both the reload flag and the default-groups trigger.
    DisplayHelper.initSettings(activity, reloadCaches, false);
  }

  public static void applyDialogWindow(Window window, int width, int height,
                                       LinearLayout titleView, LinearLayout contentView, int bottomPadding) {

    // validate
    if (window == null) return;

    // A dimension is applied only when it is positive and smaller than the screen; passing 0
    // leaves the window's current size. The current attributes are copied first, so the other
    // window settings are kept.
    if (width > 0 && WalletConstants.screenWidth > width) {
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.copyFrom(window.getAttributes());
      lp.width = width;
      window.setAttributes(lp);
    }

    if (height > 0 && WalletConstants.screenHeight > height) {
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.copyFrom(window.getAttributes());
      lp.height = height;
      window.setAttributes(lp);
    }

    // Decor padding is cleared so the dash background reaches the window edges. The optional title
    // and content layouts get their own padding instead, and bottomPadding applies only to the
    // title.
    window.getDecorView().setBackgroundResource(R.drawable.background_dash);
    window.getDecorView().setPaddingRelative(0, 0, 0, 0);

    if (titleView != null) {
      titleView.setPaddingRelative(WalletConstants.dp6, 0, WalletConstants.dp6, bottomPadding);
    }
    if (contentView != null) {
      contentView.setPaddingRelative(WalletConstants.dp10, 0, WalletConstants.dp10, WalletConstants.dp5);
    }
  }

  public static List cloneDates(List dates) {
    // Each Date is cloned, so callers can change the copies without touching the source list; null
    // elements stay null. A null or empty list is returned as the same instance. Any element that
    // is not a Date throws ClassCastException.
    if (dates != null && dates.size() != 0) {
      ArrayList cloned = new ArrayList<>();
      Iterator<Date> iterator = dates.iterator();

      while (iterator.hasNext()) {
        Date item = iterator.next();
        cloned.add(item != null ? (Date) item.clone() : null);
      }

      return cloned;
    }
    return dates;
  }

  public static float dpToPx(float dp, Context context) {
    // Scales by densityDpi / 160 without rounding. For example, 10 dp at 420 dpi gives 10 × 2.625
    // = 26.25 px; initSettings truncates this to 26.
    float density = context.getResources().getDisplayMetrics().densityDpi;
    float px = dp * (density / 160f);
    return px;
  }

  public static Bitmap drawableToBitmap(Drawable drawable) {
    // A BitmapDrawable returns its own bitmap, not a copy. Other drawables are rendered into a new
    // ARGB_8888 bitmap at their intrinsic size; drawables reporting no intrinsic size (-1) make
    // createBitmap throw.
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    Bitmap bitmap = Bitmap.createBitmap(
        drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  public static boolean containsText(String source, String query) {
    if (source == null || query == null) {
      return false;
    }
    // The match is case-sensitive. An empty query always matches, because indexOf("") returns 0.
    int index = source.indexOf(query);
    return index >= 0;
  }

  public static boolean containsIgnoreCase(String source, String query) {
    if (source != null && query != null) {
      // Both strings are lowercased with the device's default locale, so results can differ
      // between locales with special casing rules.
      Locale locale = Locale.getDefault();
      source = source.toLowerCase(locale);
      query = query.toLowerCase(locale);
      return DisplayHelper.containsText(source, query);
    }
    return false;
  }

  public static int countChar(String input, char searchChar) {
    if (input == null) {
      return 0;
    }
    int count = 0;
    int index = 0;
    while (index < input.length()) {
      if (input.charAt(index) == searchChar) {
        ++count;
      }
      ++index;
    }

    return count;
  }

  public static java.text.DateFormat getDateFormat(Context context) {

    // The first result is cached in WalletConstants.dateFormat, so a later change to
    // dateFormatIndex has no effect until that field is cleared.
    if (WalletConstants.dateFormat != null) return WalletConstants.dateFormat;

    Locale locale = new Locale(context.getResources().getConfiguration().locale.getLanguage());
    WalletConstants.dateFormat = java.text.DateFormat.getDateInstance(
        java.text.DateFormat.SHORT, locale);

    // An in-range dateFormatIndex replaces the locale's SHORT format. A null or out-of-range index
    // keeps the locale format.
    if (WalletConstants.dateFormatIndex != null
        && WalletConstants.dateFormatIndex >= 0
        && WalletConstants.dateFormatIndex < WalletConstants.dateFormats.length) {
      WalletConstants.dateFormat = new SimpleDateFormat(
          WalletConstants.dateFormats[WalletConstants.dateFormatIndex]);
    }
    return WalletConstants.dateFormat;
  }

  public static String getWeekdayName(Context context, Date date) {
    // The Calendar's locale affects only its week rules, not DAY_OF_WEEK. The returned name comes
    // from string resources, so it follows the app's current language.
    Locale locale = new Locale("ru", "RU");
    Calendar calendar = Calendar.getInstance(locale);
    calendar.setTime(date);
    int day = calendar.get(Calendar.DAY_OF_WEEK);
    switch (day) {
      case Calendar.SUNDAY:
        return DisplayHelper.getStringResource(context, R.string.text_day_sunday);
      case Calendar.MONDAY:
        return DisplayHelper.getStringResource(context, R.string.text_day_monday);
      case Calendar.TUESDAY:
        return DisplayHelper.getStringResource(context, R.string.text_day_tuesday);
      case Calendar.WEDNESDAY:
        return DisplayHelper.getStringResource(context, R.string.text_day_wednesday);
      case Calendar.THURSDAY:
        return DisplayHelper.getStringResource(context, R.string.text_day_thuesday);
      case Calendar.FRIDAY:
        return DisplayHelper.getStringResource(context, R.string.text_day_friday);
      case Calendar.SATURDAY:
        return DisplayHelper.getStringResource(context, R.string.text_day_saturday);
    }
    return "";
  }

  public static Double parseDoubleOrNull(String value) {
    // Null or empty input returns null.
    if (value == null || value.length() == Integer.valueOf(0)) {
      return null;
    }
    try {
      // Commas become dots and all whitespace is removed before parsing. For example, "1 234,5"
      // becomes "1234.5", giving 1234.5. However, "1,234.5" becomes "1.234.5", which fails to
      // parse, so null is returned.
      value = value.replaceAll(",", '.'+"");
      value = value.replaceAll(" ", "");
      value = value.replaceAll("\\s", "");
      // parse
      double result = Double.parseDouble(value);
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public static String getAppName(Context context) {
    // The resource name is appended only while appName is exactly 20 characters long. After a
    // non-empty append the length changes, so later calls return the stored value unchanged.
    if (WalletConstants.appName.length() == 20) {
      // lookup
      String pack = context.getResources().getString(
          R.string.text_app_name);
      WalletConstants.appName = WalletConstants.appName.concat(pack);
    }
    return WalletConstants.appName;
  }

  public static boolean restartIfExpired(Activity activity) {
    if (activity == null || WalletConstants.sessionTimeoutSec == null) {
      return false;
    }
    // A restart needs an access code, a recorded pause time and a timeout. The elapsed
    // milliseconds are compared with the timeout in seconds × 1000. For example, with a 60 s
    // timeout and a pause 61 000 ms ago, the start screen opens with from_background set, using
    // request code 0, and true is returned.
    if (WalletConstants.accessCode != null
        && WalletConstants.pausedAt != null
        && System.currentTimeMillis() - WalletConstants.pausedAt > WalletConstants.sessionTimeoutSec * 1000) {

      // open login
      Intent intent = new Intent(activity, (Class<?>) Activity_start.class);
      intent.putExtra("from_background", true);
      activity.startActivityForResult(intent, 0);

      return true;
    }
    return false;
  }

  public static String getStringResource(Context context, Integer resourceId) {
    // Returns null instead of throwing when the context or id is null.
    return context != null && resourceId != null
        ? context.getResources().getString(resourceId) : null;
  }

  public static java.text.DateFormat getTimeFormat() {
    if (WalletConstants.timeFormat != null) return WalletConstants.timeFormat;
    // The format is built once and cached. Index 0 (24-hour) is chosen only when use24HourTime is
    // true; null or false gives index 1. Locale.US fixes the digits and AM/PM text.
    int index = WalletConstants.use24HourTime != null && WalletConstants.use24HourTime ? 0 : 1;
    WalletConstants.timeFormat = new SimpleDateFormat(WalletConstants.timeFormats[index], Locale.US);
    return WalletConstants.timeFormat;
  }

  public static boolean isNetworkAvailable(Context ctx) {
    NetworkInfo activeNetworkInfo = ((ConnectivityManager)
        ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();

    // A network that is still connecting also counts as available.
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }

  public static boolean isRtl() {
    // A layout direction of 1 is right-to-left.
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
  }

  public static boolean hasLoginData() {
    // Both the login and the password must be non-null and at least two characters long.
    return (WalletConstants.syncLogin != null)
        && (WalletConstants.syncLogin.length() >= 2)
        && (WalletConstants.syncPassword != null) && (WalletConstants.syncPassword.length() >= 2);
  }

  public static boolean isWideScreen(Activity activity) {

    // validate
    if (activity == null) return false;

    Display display = activity.getWindowManager().getDefaultDisplay();
    // Compares the raw display width in px with 5 × dp100, that is 500 dp in px. At 480 dpi the
    // threshold is 1500 px.
    if (display.getWidth() > WalletConstants.dp100 * 5) {
      return true;
    }
    return false;
  }

  public static boolean isZero(double value) {
    // Uses an exclusive tolerance of 0.01: 0.009 counts as zero, while 0.01 and -0.01 do not.
    return value > -0.01 && value < 0.01;
  }

  /**
   * Update screen width and height.
   */
  public static void updateScreenSize(Activity activity) {

    // validate
    if (activity == null) return;

    // Stores the current display size in px. The values depend on orientation and are refreshed
    // only when this method runs, which happens on each initSettings call.
    WalletConstants.screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
    WalletConstants.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
  }

  public static void applyLocale(Context context) {

    // validate
    if (context == null) {
      return;
    }

    // apply language
    Resources resources = context.getResources();
    // The configuration is copied before the locale is changed. An unknown languageIndex leaves
    // the resources untouched, and only this context's resources are updated.
    Configuration configuration = new Configuration(resources.getConfiguration());
    Language lang = LocaleFactory.findById(WalletConstants.languageIndex);
    if (lang == null) {
      return;
    }

    // apply
    configuration.locale = new Locale(lang.code);
    resources.updateConfiguration(configuration, null);
  }
}
