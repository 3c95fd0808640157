/*
 * Builds, in code, one row for converting between two accounts' currencies: a caption naming both
 * accounts, and below it an amount area where an editable field, a read-only text of the same
 * value and an action button sit stacked, with info and refresh boxes laid over its end. The
 * constructor looks up both currencies, pre-fills the amount with the given rate and wires
 * listeners, and setExpanded later switches between the editable field and the static text. Rows
 * whose currency or currency code cannot be resolved are forced collapsed and lose the refresh
 * box.
 */
package unnamed;

import my.wallets.lite.R;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class RateInputView extends LinearLayout {

    public Account fromInfo;
    public Account toInfo;
    public CurrencyInfo fromRate;
    public CurrencyInfo toRate;
    public EditText amountField;
    public  TextView amountText;
    /**
     * Set once from the nullable constructor flag, with null counted as false.
     */
    public boolean reversed = false;
    public Activity activity;
    public Button actionButton;
    public Button infoButton;
    /**
     * Starts true; setExpanded overwrites it and forces false while a currency is unresolved.
     */
    public boolean expanded = true;

    /**
     * Added hidden (GONE) underneath the refresh button, inside the same box.
     */
    public ImageView flagImage;

    public Button refreshButton;

    public RateInputView(Activity activity, Account fromInfoSet, Account toInfoSet, Boolean reverse, CurrencyRate rateSet) {
        super(activity);
        reversed = (reverse == null) ? false : reverse;
        // With no activity, the constructor stops after setting reversed, and every view and
        // account field stays null.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        fromInfo = fromInfoSet;
        toInfo = toInfoSet;


        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(WalletConstants.rowMinHeight);
        setPaddingRelative(0, 0, 0, WalletConstants.paddingSmall);

        // Either lookup may return null; the collapse check near the end handles a null result or
        // a missing code.
        fromRate = CurrencyLookup.findById(fromInfo.currencyId);
        toRate = CurrencyLookup.findById(toInfo.currencyId);

        final RateInputView rateInputView = this;
        LinearLayout mainLayoutLin = new LinearLayout(activity);
        mainLayoutLin.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout icoLayout = new LinearLayout(activity);
        icoLayout.setOrientation(LinearLayout.HORIZONTAL);
        icoLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        LinearLayout amountLayout = new LinearLayout(activity);
        amountLayout.setOrientation(LinearLayout.HORIZONTAL);

        int icoSize = WalletConstants.iconBoxSize;

        amountLayout.setGravity(Gravity.CENTER_VERTICAL);
        // End padding keeps room for the two icon boxes laid over this area later: with an icon
        // box of 40 and spacing of 8 it is (40 + 8) * 2 = 96.
        amountLayout.setPaddingRelative(0, 0, (icoSize + WalletConstants.iconSpacing.intValue()) * 2, 0);


        RelativeLayout inputLayout = new RelativeLayout(activity);
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);

        amountField = new EditText(activity);

        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.amount_text));
        textView.setPaddingRelative(WalletConstants.paddingLarge,0 ,0 ,0);
        int marg1 = WalletConstants.paddingMedium;

        // Replaces the padding set two lines above, so only these medium values take effect.
        textView.setPaddingRelative(marg1,0,marg1,0);

        amountText = new TextView(activity);
        amountText.setTextColor(activity.getResources().getColor(R.color.wallet_dark_grey));
        amountText.setSingleLine(true);
        amountText.setGravity(Gravity.CENTER_VERTICAL);
        amountText.setPaddingRelative(WalletConstants.paddingMedium,0,WalletConstants.paddingMedium,0);

        amountField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        amountField.setSingleLine(true);
        amountField.setTextColor(activity.getResources().getColor(R.color.wallet_dark_grey));
        amountField.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountField.setSelectAllOnFocus(true);

        amountField.setBackgroundResource(R.drawable.layout);

        int marg2 = WalletConstants.paddingMedium;
        int marg3 = WalletConstants.inputEndPadding;

        amountField.setPaddingRelative(marg2,0,marg3,0);

        // IME Done actions and text edits go to separate listener objects that each receive this
        // view.
        amountField.setOnEditorActionListener(new AmountEditorListener(this, activity));

        amountField.addTextChangedListener(new SearchTextWatcher(this));



        // Swap the cursor drawable through the hidden TextView field
        try {
            // Reflection on a private TextView field applies the custom cursor drawable; any
            // exception is swallowed, leaving the default cursor.
            Class<?> clazz = TextView.class;
            Field field = clazz.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(amountField, R.drawable.purple_cursor);
        } catch (Exception ignored) {}

        LinearLayout layLin1 = new LinearLayout(activity);
        layLin1.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);

        int paddingX = WalletConstants.paddingSmall;

        layLin1.setPaddingRelative(0,0,paddingX,0);

        actionButton = new Button(activity);
        actionButton.setBackgroundResource(R.drawable.ic_action_send_now);
        // The click handler receives this row and the activity, with 13 selecting its behaviour.
        actionButton.setOnClickListener(new ClickHandler2(13, rateInputView, activity));

        int size = WalletConstants.actionIconSize.intValue();

        // Square size for the action button, taken from actionIconSize.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size,size);
        actionButton.setLayoutParams(iconParams);

        RelativeLayout infoLayout = new RelativeLayout(activity);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);

        infoButton = new Button(activity);
        infoButton.setBackgroundResource(R.drawable.button_wallet_spend_normal);
        infoButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_info, 0, 0);
        infoButton.setOnClickListener(new WalletActionListener(6,this, fromInfoSet, toInfoSet));

        RelativeLayout refreshLayout = new RelativeLayout(activity);
        refreshLayout.setGravity(Gravity.CENTER_VERTICAL);

        refreshButton = new Button(activity);
        refreshButton.setBackgroundResource(R.drawable.button_wallet_spend_normal);
        refreshButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_refresh, 0, 0);
        refreshButton.setOnClickListener(new ActionClickListener(16, this));

        LinearLayout imageLayout = new LinearLayout(activity);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setGravity(Gravity.CENTER);


        flagImage = new ImageView(activity);
        flagImage.setBackgroundResource(R.drawable.ic_action_refresh);
        flagImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        flagImage.setVisibility(View.GONE);

        String fromName = fromInfoSet.title == null ? "" : fromInfoSet.title;
        String toName = toInfoSet.title == null ? "" : toInfoSet.title;

        // Caption reads like "1 Cash -> Card", using empty text for a missing account title.
        String rateStr = "1 "+fromName +" -> "+ toName;
        textView.setText(rateStr);
        // These placeholders are overwritten just below by the formatted rate.
        amountField.setText("1");
        amountText.setText("1");

        // A missing rate defaults to 1.0, so the field then shows 1 formatted through
        // amountFormat.
        double rate = (rateSet != null) ? rateSet.rate.doubleValue() : 1.0;


        String amountStr = WalletConstants.amountFormat.format(rate);
        amountField.setText(amountStr);
        amountText.setText(amountStr);

        // Text and field both fill the same RelativeLayout and overlap, and setExpanded shows one
        // at a time; the button layer is added last, so it draws on top.
        inputLayout.addView(amountText, new RelativeLayout.LayoutParams(-1, -1));

        inputLayout.addView(amountField, new RelativeLayout.LayoutParams(-1, -1));

        layLin1.addView(actionButton);

        inputLayout.addView(layLin1, new RelativeLayout.LayoutParams(-1,-1));

        int iconSize = WalletConstants.imageIconSize.intValue();
        imageLayout.addView(flagImage, iconSize, iconSize);

        // Flag image and refresh button share one box, with the later-added button drawn over the
        // image.
        refreshLayout.addView(imageLayout, -1, -1);

        refreshLayout.addView(refreshButton, -1, -1);

        infoLayout.addView(infoButton, -1, -1);
        mainLayoutLin.addView(textView);

        int childSize = WalletConstants.iconBoxSize.intValue();
        amountLayout.addView(inputLayout, -1,-1);

        int iconSize2 = childSize;
        // Info first, then refresh, packed toward the end by icoLayout's END gravity.
        icoLayout.addView(infoLayout,iconSize2,iconSize2);
        icoLayout.addView(refreshLayout,iconSize2,iconSize2);

        // icoLayout is added after amountLayout, so the icons draw over the padded end of the
        // amount area.
        relativeLayout.addView(amountLayout,-1,-1);
        relativeLayout.addView(icoLayout,-1,-1);

        addView(mainLayoutLin,-1,-2);

        addView(relativeLayout,-1,-1);

        // A missing currency or code on either side collapses the row and hides the refresh box;
        // both branches do the same thing.
        if (fromRate == null || fromRate.code == null) {
            setExpanded(false);
            refreshLayout.setVisibility(View.GONE);
        } else if (toRate == null || toRate.code == null) {
            setExpanded(false);
            refreshLayout.setVisibility(View.GONE);
        }

        // Runs after any collapse above, so in a collapsed row both the field and this text end up
        // invisible, while an expanded row shows only the field.
        amountText.setVisibility(View.INVISIBLE);
        infoButton.setVisibility(View.INVISIBLE);

        int icoSize2 = childSize;

        // One params object serves both the info and refresh boxes, giving them the same size and
        // margins.
        LinearLayout.LayoutParams coLayParams = new LinearLayout.LayoutParams(icoSize2,icoSize2);

        // The margin is the medium padding less the tiny one, e.g. 12 − 4 = 8, passed as the first
        // margin argument of setMargins.
        int topM = WalletConstants.paddingMedium.intValue() - WalletConstants.paddingTiny.intValue();

        DisplayHelper.setMargins(coLayParams, topM, 0, 0, 0);

        infoLayout.setLayoutParams(coLayParams);
        refreshLayout.setLayoutParams(coLayParams);

        int paddingY = WalletConstants.paddingTiny;

        int zero = 0;

        infoButton.setPaddingRelative(zero,paddingY ,zero ,zero);
        refreshButton.setPaddingRelative(zero,zero,zero,zero);

        // Minimum heights match the icon box, so the input, the button layer and the text line up
        // with the icons.
        amountField.setMinHeight(icoSize2);
        layLin1.setMinimumHeight(icoSize2);
        amountText.setMinHeight(icoSize2);

        // Caption at size 15 and both amount views at 25, applied through DisplayHelper.
        DisplayHelper.applyTextSize(textView, 15);
        DisplayHelper.applyTextSize(amountField, 25);
        DisplayHelper.applyTextSize(amountText, 25);
    }

    public final void setExpanded(boolean expanded) {
        // Expanding is refused while either currency or its code is unresolved, so the stored flag
        // may differ from the argument.
        if (expanded && (
                fromRate == null || fromRate.code == null ||
                        toRate == null || toRate.code == null
        )) {
            expanded = false;
        }
        this.expanded = expanded;

        // Running view animations are stopped before the visibility changes below.
        amountField.clearAnimation();
        actionButton.clearAnimation();
        amountText.clearAnimation();
        infoButton.clearAnimation();

        // Expanded shows the field and action button and hides the static text, collapsed does the
        // reverse, and the info button stays invisible either way.
        amountField.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
        actionButton.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
        infoButton.setVisibility(View.INVISIBLE);
        amountText.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
    }
}
