/*
 * Builds a two-row Android view that shows a pair of transactions as one transfer: date, badges
 * and a status label on top, then the title beside the outgoing amount, the incoming amount and
 * its currency. One constructor resolves the pair from an OperationData's from and to ids; the
 * other takes both transactions directly. Both hand off to populate, which builds nothing when the
 * context or either transaction is null. When login data exists, populate also checks the sync
 * status of the primary entry and uses it to choose the background and the status padding.
 * clearHighlight later resets the badge backgrounds.
 */
package unnamed;

import my.wallets.lite.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public final class TransactionRowView extends LinearLayout {
  /**
   * Kept so populate can reload the primary entry from the database.
   */
  public final Activity activity;
  public LinearLayout leadingBadge;
  public LinearLayout middleBadgeLeft;
  public LinearLayout middleBadgeRight;
  public LinearLayout trailingBadge;
  /**
   * Read by clearHighlight, which does nothing while this is false.
   */
  public boolean highlighted;
  /**
   * The half shown as outgoing; populate may replace it with a copy reloaded from the database.
   */
  public Transaction primaryEntry;
  public Transaction secondaryEntry;
  public TextView statusLabel;

  /**
   * Whichever of the two operation ids matches the transaction uses it directly. The other is
   * fetched from WalletConstants.transactionsById by its id, and is null when not loaded. With a
   * null activity the row stays empty.
   */
  public TransactionRowView(Activity activity, Transaction transaction, OperationData operationData, ArrayList accounts) {
    super(activity);

    Transaction local1 = null;
    Transaction local2 = null;

    this.activity = activity;
    if (activity != null) {
      // Example: fromId 5, toId 7, transaction id 7 gives local2 = transaction, and local1 is
      // looked up by id 5; if neither id matches, both halves are looked up.
      if (operationData.fromId.equals(transaction.id)) {
        local1 = transaction;
      } else if (operationData.toId.equals(transaction.id)) {
        local2 = transaction;
      }
      if (local1 == null) {
        local1 = WalletConstants.transactionsById.get(operationData.fromId.intValue());
      }
      if (local2 == null) {
        local2 = WalletConstants.transactionsById.get(operationData.toId.intValue());
      }
      populate(activity, local1, local2, accounts);
    }
  }

  /**
   * Takes the pair as given, so the ordering by sign is still decided inside populate.
   */
  public TransactionRowView(Activity activity, Transaction first, Transaction second, ArrayList accounts) {
    super(activity);

    this.activity = activity;
    populate(activity, first, second, accounts);
  }

  public final void populate(Context context, Transaction t1, Transaction t2, ArrayList accounts) {
    // On this early return no child views are created and the badge fields stay null.
    if (context == null || t1 == null || t2 == null) return;

    Transaction primary;
    Transaction secondary;
    Account category;
    Account secondaryCategory;
    TextView date;
    TextView title;
    TextView amountPrimary;
    TextView amountSecondary;
    TextView type;
    DecimalFormat format;
    String primaryCurrency = "";
    String secondaryCurrency = "";
    boolean needSync = true;

    // The entry with a negative amount of the second one is shown as primary
    if (t2.cash != null && t2.cash < 0) {
      // Example: t1.cash 50, t2.cash -50 makes t2 the primary; if t2.cash is null or not negative,
      // t1 stays primary whatever its own sign.
      primary = t2;
      secondary = t1;
    } else {
      primary = t1;
      secondary = t2;
    }

    primaryEntry = primary;
    secondaryEntry = secondary;

    setOrientation(VERTICAL);
    LinearLayout topRow = new LinearLayout(context);
    topRow.setOrientation(HORIZONTAL);
    topRow.setGravity(Gravity.CENTER_VERTICAL);

    LinearLayout bottomRow = new LinearLayout(context);
    bottomRow.setOrientation(HORIZONTAL);
    bottomRow.setGravity(Gravity.END);

    date = new TextView(context);

    leadingBadge = new LinearLayout(context);

    middleBadgeLeft = new LinearLayout(context);
    middleBadgeRight = new LinearLayout(context);

    title = new TextView(context);
    title.setTextColor(context.getResources().getColor(R.color.colorPrimaryText));

    // Caps the title at the screen width minus the status width so the status label still fits.
    title.setMaxWidth(WalletConstants.screenWidth.intValue() - WalletConstants.statusWidth.intValue());
    title.setGravity(Gravity.START);
    title.setSingleLine(true);

    statusLabel = new TextView(context);
    statusLabel.setTextColor(context.getResources().getColor(R.color.colorPrimaryText));
    statusLabel.setGravity(Gravity.CENTER_VERTICAL);
    statusLabel.setSingleLine(true);
    statusLabel.setEllipsize(TruncateAt.END);

    amountPrimary = new TextView(context);
    amountPrimary.setGravity(Gravity.END);

    amountSecondary = new TextView(context);
    amountSecondary.setGravity(Gravity.END);

    trailingBadge = new LinearLayout(context);

    type = new TextView(context);
    type.setTextColor(context.getResources().getColor(R.color.colorPrimaryText));
    type.setGravity(Gravity.CENTER_HORIZONTAL);
    type.setPaddingRelative(WalletConstants.smallPadding, 0, 0, 0);
    type.setEllipsize(TruncateAt.END);

    date.setTextColor(context.getResources().getColor(R.color.colorPrimaryText));

    DateFormat timeFormat = DisplayHelper.getTimeFormat();

    title.setText(primary.title);
    // The status text is the same "sent" string for every row.
    statusLabel.setText(R.string.request_status_sent);

    // Each half's currency is the one of its wallet.
    category = AppHelper.findItemById(primary.currencyWalletId, accounts);
    // When the wallet or its currency is not found, the code stays the empty string, so the amount
    // ends with a bare space.
    if (category != null && CurrencyLookup.findById(category.currencyId) != null) {
        primaryCurrency = CurrencyLookup.findById(category.currencyId).code;
    }

    secondaryCategory = AppHelper.findItemById(secondary.currencyWalletId, accounts);
    if (secondaryCategory != null && CurrencyLookup.findById(secondaryCategory.currencyId) != null) {
        secondaryCurrency = CurrencyLookup.findById(secondaryCategory.currencyId).code;
    }

    amountPrimary.setTextColor(context.getResources().getColor(R.color.colorPrimaryText));
    format = WalletConstants.amountFormat;
    // The amount is negated so an outgoing -50 reads "50" followed by its currency code; the
    // negativeColor set on the next line replaces the colour set above.
    amountPrimary.setText(format.format(primary.cash.doubleValue() * -1.0) + " " + primaryCurrency);
    amountPrimary.setTextColor(WalletConstants.negativeColor);
    amountPrimary.setPaddingRelative(WalletConstants.textPadding, 0, WalletConstants.textPadding, 0);

    amountSecondary.setTextColor(context.getResources().getColor(R.color.colorPrimaryText));
    format = WalletConstants.amountFormat;
    // The secondary amount keeps its own sign and has no currency suffix, because its currency
    // code is shown separately in the type view.
    amountSecondary.setText(secondary.cash != null ? format.format(secondary.cash) : "");
    amountSecondary.setTextColor(WalletConstants.positiveColor);
    amountSecondary.setPaddingRelative(WalletConstants.textPadding, 0, WalletConstants.textPadding, 0);
    type.setText(secondaryCurrency);
    // dof is taken as epoch milliseconds.
    date.setText(timeFormat.format(new Date(primary.dof)));

    topRow.setPaddingRelative(WalletConstants.edgePadding, 0, WalletConstants.edgePadding, 0);
    bottomRow.setPaddingRelative(WalletConstants.edgePadding, 0, WalletConstants.edgePadding, 0);
    date.setPaddingRelative(0, 0, WalletConstants.innerPadding, 0);
    leadingBadge.setPaddingRelative(WalletConstants.innerPadding, 0, 0, 0);

    topRow.addView(date);
    // The two int arguments become the width and height of the badge, so each badge is a square of
    // that size.
    topRow.addView(leadingBadge, WalletConstants.calculatorGroupId.intValue(), WalletConstants.calculatorGroupId.intValue());
    // Each middle badge is a square of badgeMargin + innerPadding on each side.
    topRow.addView(middleBadgeLeft, WalletConstants.badgeMargin + WalletConstants.innerPadding.intValue(), WalletConstants.badgeMargin + WalletConstants.innerPadding.intValue());
    topRow.addView(middleBadgeRight, WalletConstants.badgeMargin + WalletConstants.innerPadding.intValue(), WalletConstants.badgeMargin + WalletConstants.innerPadding.intValue());
    topRow.addView(statusLabel);

    bottomRow.addView(amountPrimary);
    bottomRow.addView(trailingBadge, WalletConstants.badgeMargin + WalletConstants.innerPadding.intValue(), WalletConstants.badgeMargin + WalletConstants.innerPadding.intValue());
    bottomRow.addView(amountSecondary);
    bottomRow.addView(type);

    LinearLayout contentRow = new LinearLayout(context);
    contentRow.setOrientation(HORIZONTAL);
    contentRow.setPaddingRelative(0, 0, 0, WalletConstants.smallPadding);

    // Width 0 together with the weight 1 set below makes the title take whatever space the amounts
    // leave over.
    contentRow.addView(title, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
    contentRow.addView(bottomRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // Layout params only exist after addView, and because LinearLayout generated them the cast
    // holds; weight 0 keeps the amounts at their natural width.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomRow.getLayoutParams();
    params.weight = 0.0F;
    bottomRow.setLayoutParams(params);

    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) title.getLayoutParams();
    params2.weight = 1.0F;
    title.setEllipsize(TruncateAt.END);
    title.setPaddingRelative(WalletConstants.leftPadding, WalletConstants.textPadding, 0, 0);
    title.setLayoutParams(params2);

    middleBadgeLeft.setPaddingRelative(WalletConstants.innerPadding, 0, WalletConstants.innerPadding, 0);
    trailingBadge.setPaddingRelative(WalletConstants.innerPadding, 0, WalletConstants.innerPadding, 0);
    statusLabel.setPaddingRelative(WalletConstants.statusPadding, 0, 0, 0);
    addView(topRow);
    addView(contentRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // Text sizes are applied after all views are attached.
    DisplayHelper.applyTextSize(title, 14);
    DisplayHelper.applyTextSize(type, 18);
    DisplayHelper.applyTextSize(amountPrimary, 18);
    DisplayHelper.applyTextSize(amountSecondary, 18);
    DisplayHelper.applyTextSize(date, 18);
    DisplayHelper.applyTextSize(statusLabel, 14);
    type.setMinWidth(WalletConstants.minTextWidth);
    // This background is a default; it is replaced below once the sync status is known.
    setBackgroundResource(R.color.colorBackground);

    // needSync starts true, so without login data the row keeps colorBackground and the status
    // label has no end padding.
    if (DisplayHelper.hasLoginData()) {
        // Reload the entry when its details are not loaded yet
        if (primaryEntry != null && primaryEntry.title == null) {
            // A primary entry with a null title is treated as not fully loaded and is fetched
            // again by its id.
            primaryEntry = WalletDbUtils.findOperationById(this.activity, primaryEntry.id);
        }
        new SyncManager();
        // The result of the sync check is stored in needSync; the instance created on the line
        // above is not kept.
        needSync = SyncManager.isTransactionSynced(primaryEntry, WalletConstants.syncStatuses);
    }

    // Only a false result gives the colorSend background.
    setBackgroundResource(AbstractStyleHolder.resolveThemedId(!needSync ? R.color.colorSend : R.color.colorBackground));

    // This path keeps only the start padding on the status label.
    if (needSync) {
        statusLabel.setPaddingRelative(WalletConstants.statusPadding, 0, 0, 0);
        return;
    }

    // A row whose check returned false also gets end padding on its status label.
    statusLabel.setPaddingRelative(WalletConstants.statusPadding, 0, WalletConstants.statusPaddingRight, 0);
  }

  /**
   * Clears the backgrounds of all four badges and resets the flag, so a second call returns at
   * once.
   */
  public final void clearHighlight() {
      if (!highlighted) {
          return;
      }

      highlighted = false;

      middleBadgeLeft.setBackgroundResource(0);
      trailingBadge.setBackgroundResource(0);
      leadingBadge.setBackgroundResource(0);
      middleBadgeRight.setBackgroundResource(0);
  }
}
