/*
 * Builds one account's card as a vertical LinearLayout. The constructor creates nested containers
 * for a currency icon, a balance label, the formatted balance and the title shown beside it, then
 * attaches them under contentLayout. updateBackground picks the enabled or disabled card drawable
 * from the account's sync state and may swap model for a reloaded copy. perform, from
 * QueuedAction, later moves the options icon into infoLayout with a fade-in. It depends on
 * contentLayout, infoLayout and iconView, which the constructor creates whenever context is
 * non-null.
 */
package unnamed;

import my.wallets.lite.R;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Layout for wallet cards.
 */

public final class CardItemLayout extends LinearLayout implements QueuedAction {
    /**
     * Kept for updateBackground's wallet reload and for loading the fade-in animation.
     */
    public Context context;
    public final int paddingTop = WalletConstants.spacingSmall;
    public final int paddingBottom = WalletConstants.spacingSmall;
    public RelativeLayout contentLayout;
    /**
     * Account shown on the card; updateBackground may replace it with a reloaded instance.
     */
    public Account model;
    public LinearLayout infoLayout;
    public ImageView iconView;


    public CardItemLayout(Context context, Account cardModel) {
        super(context);

        // With a null context, the context, model and child views stay unset, so perform must not
        // be called on such a card.
        if (context == null) {
            return;
        }

        this.context = context;
        this.model = cardModel;

        this.setOrientation(LinearLayout.VERTICAL);
        this.setMinimumHeight(WalletConstants.cardMinHeight);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundResource(R.drawable.deniro_card_top);
        this.setPaddingRelative(0, this.paddingTop, 0, this.paddingBottom);

        // Runs only after context and model are assigned, because it reads both; its returned flag
        // is ignored here.
        this.updateBackground();

        this.contentLayout = new RelativeLayout(context);
        this.contentLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        LinearLayout summaryLayout = new LinearLayout(context);
        summaryLayout.setOrientation(HORIZONTAL);
        summaryLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout descriptionLayout = new LinearLayout(context);
        descriptionLayout.setOrientation(VERTICAL);
        descriptionLayout.setPaddingRelative(WalletConstants.spacingLarge, WalletConstants.spacingMedium, 0, WalletConstants.spacingMedium);
        descriptionLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout summaryValuesLayout = new LinearLayout(context);
        summaryValuesLayout.setOrientation(VERTICAL);
        summaryValuesLayout.setPaddingRelative(WalletConstants.spacingMedium, WalletConstants.spacingMedium, WalletConstants.iconSize, WalletConstants.spacingMedium);

        LinearLayout amountLayout = new LinearLayout(context);
        amountLayout.setOrientation(LinearLayout.HORIZONTAL);
        amountLayout.setGravity(Gravity.END);
        amountLayout.setPaddingRelative(0, 0, WalletConstants.spacingLarge, 0);

        this.infoLayout = new LinearLayout(context);
        this.infoLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        this.infoLayout.setPaddingRelative(0, 0, WalletConstants.spacingMedium, 0);

        ImageView typeIcon = new ImageView(context);
        TextView nameTextView = new TextView(context);
        nameTextView.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
        nameTextView.setGravity(Gravity.END);
        nameTextView.setSingleLine(true);

        TextView amountText = new TextView(context);
        amountText.setTextColor(context.getResources().getColor(R.color.textColorSecondary));
        amountText.setGravity(Gravity.END);
        amountText.setSingleLine(true);

        TextView currencyText = new TextView(context);
        currencyText.setTextColor(context.getResources().getColor(R.color.textColorSecondary));
        currencyText.setGravity(Gravity.CENTER_HORIZONTAL);
        // The extra spacingMedium matches the start padding set below, since the minimum width
        // includes padding, which leaves currencyMinWidth for the text.
        int minCurrencyWidth = WalletConstants.currencyMinWidth + WalletConstants.spacingMedium;

        currencyText.setMinWidth(minCurrencyWidth);
        currencyText.setSingleLine(true);
        currencyText.setPaddingRelative(WalletConstants.spacingMedium, 0, 0, 0);

        this.iconView = new ImageView(context);
        this.iconView.setImageResource(AbstractStyleHolder.resolveThemedId(R.drawable.ic_menu));
        int graphicOptionsIconSideGap = WalletConstants.spacingSmall;
        // End padding is iconEndSpacing less spacingSmall; animateIconIn overwrites this with
        // spacingMedium on both sides.
        this.iconView.setPaddingRelative(WalletConstants.spacingMedium, 0, WalletConstants.iconEndSpacing - graphicOptionsIconSideGap, 0);


        CurrencyInfo cat = null;
        if (cardModel.currencyId != null) {
            cat = CurrencyLookup.findById(cardModel.currencyId);
        }

        // Without a currency match, a card with a non-negative id stops here before anything is
        // attached, so it shows only its background; a negative id continues without a type icon.
        if (cat == null && cardModel.id >= 0)
            return;

        Integer iconResId = null;

        if (cat != null)
            iconResId = cat.iconResId;
        // A null firstCash shows as 0, formatted by amountFormat and colored as non-negative.
        double balance = 0;
        if (cardModel.firstCash != null)
            balance = cardModel.firstCash;
        String currency = (cardModel.title == null ? "" : cardModel.title);

        if (iconResId != null) {
            typeIcon.setImageResource(iconResId);
        }
        nameTextView.setText(context.getResources().getString(R.string.label_balance));
        amountText.setText(WalletConstants.amountFormat.format(balance));
        // Zero or positive balances use the secondary color and negatives the primary one; for
        // example, -5.0 selects textColorPrimary.
        amountText.setTextColor(context.getResources().getColor(balance >= 0 ? R.color.textColorSecondary : R.color.textColorPrimary));
        currencyText.setText(currency);


        // Nesting built below: contentLayout holds summaryLayout, which holds the icon column and
        // a column with the label over amountLayout's amount and currency texts.
        descriptionLayout.addView(typeIcon, WalletConstants.iconSize, WalletConstants.iconSize);

        amountLayout.addView(amountText);
        amountLayout.addView(currencyText);
        summaryValuesLayout.addView(nameTextView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        summaryValuesLayout.addView(amountLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        summaryLayout.addView(descriptionLayout);
        summaryLayout.addView(summaryValuesLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.contentLayout.addView(summaryLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(this.contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Setting dynamic text size to summary text views
        DisplayHelper.applyTextSize(currencyText, 16);
        DisplayHelper.applyTextSize(amountText, 16);
        DisplayHelper.applyTextSize(nameTextView, 12);
    }

    /**
     * Returns true when the card shows the disabled background; without login data the account
     * counts as synced and it returns false.
     */
    public final boolean updateBackground() {
        boolean canSync;
        if (DisplayHelper.hasLoginData()) {
            Account account = this.model;
            // The reloaded account replaces model before the sync check reads it.
            if (account != null && account.title == null) {
                // Reload the account when its details are missing
                this.model = WalletHelper.getWallet(this.context, account.id);
            }
            new SyncManager();
            canSync = SyncManager.isAccountSynced(this.model, WalletConstants.syncStatuses);
        } else {
            canSync = true;
        }
        this.setBackgroundResource(AbstractStyleHolder.resolveThemedId(canSync ? R.drawable.deniro_card_top : R.drawable.deniro_card_top_disabled));
        // setBackgroundResource can apply the drawable's own padding, so the card's vertical
        // padding is set again after each background change.
        this.setPaddingRelative(0, this.paddingTop, 0, this.paddingBottom);
        return !canSync;
    }

    @Override
    public final void perform() {
        animateIconIn();
    }

    /**
     * Uses contentLayout's current height, which is 0 before the first layout pass. Adding a view
     * that already has a parent throws IllegalStateException, so this runs at most once per card.
     */
    public final void animateIconIn() {
        ImageView icon = iconView;
        icon.setVisibility(INVISIBLE);
        icon.setPaddingRelative(WalletConstants.spacingMedium, 0, WalletConstants.spacingMedium, 0);
        RelativeLayout content = contentLayout;
        int height = content.getHeight();
        LinearLayout buttons = infoLayout;
        buttons.addView(icon, WalletConstants.optionIconSize, WalletConstants.optionIconSize);
        content.addView(buttons, LayoutParams.MATCH_PARENT, height);
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        icon.startAnimation(animation);
        icon.setVisibility(VISIBLE);
    }
}
