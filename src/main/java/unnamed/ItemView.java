package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.wallets.lite.R;

/**
 * A selector row: an icon square (content, inside container) and a label, e.g. the purse chosen
 * for a new wallet. Its owner sets the click listener. The five-argument form is a tour's tip
 * bubble instead.
 */
public class ItemView extends LinearLayout {
    public final Context context;
    public final RelativeLayout container;
    public final LinearLayout content;
    public final TextView labelView;
    public boolean imageLoaded;
    /** For a tip bubble: the button that leads to the next step. */
    public Button targetView;
    /** For a tip bubble: its own close button. */
    public Button dismissButton;
    public RelativeLayout bottomArrow;

    public ItemView(Activity activity) {
        super(activity);
        this.context = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(WalletConstants.rowHeight);
        container = new RelativeLayout(activity);
        content = new LinearLayout(activity);
        container.addView(content, new RelativeLayout.LayoutParams(WalletConstants.iconSize, WalletConstants.iconSize));
        labelView = new TextView(activity);
        labelView.setSingleLine(true);
        labelView.setTextColor(Color.GRAY);
        labelView.setPaddingRelative(WalletConstants.smallPadding, 0, WalletConstants.smallPadding, 0);
        addView(container, WalletConstants.iconSize, WalletConstants.iconSize);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        DisplayHelper.applyTextSize(labelView, 16);
    }

    /**
     * A tour's tip bubble: an arrow (placed by setOffset or setBottomArrowOffset), the text, the
     * step counter and two buttons. OK goes on to next, Cancel to close; both remove the bubble.
     */
    public ItemView(Activity activity, String text, String counter, Button next, Button close) {
        super(activity);
        this.context = activity;
        this.targetView = next;
        setOrientation(VERTICAL);
        container = new RelativeLayout(activity);
        bottomArrow = new RelativeLayout(activity);
        content = new LinearLayout(activity);
        content.setOrientation(VERTICAL);
        content.setBackgroundColor(0xFF37474F);
        content.setPaddingRelative(WalletConstants.dp10, WalletConstants.dp10, WalletConstants.dp10, WalletConstants.dp5);
        labelView = new TextView(activity);
        labelView.setText(text);
        labelView.setTextColor(Color.WHITE);
        content.addView(labelView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        TextView counterView = new TextView(activity);
        counterView.setText(counter);
        counterView.setTextColor(Color.LTGRAY);
        content.addView(counterView);
        Button closeButton = new Button(activity);
        closeButton.setText(R.string.lay_cancel);
        closeButton.setOnClickListener(new DismissClickListener2(this, close, 1));
        dismissButton = closeButton;
        Button okButton = new Button(activity);
        okButton.setText(R.string.lay_ok);
        okButton.setOnClickListener(new DismissClickListener2(this, next, 0));
        // The bubble is only four units wide: the two buttons share its width
        for (Button button : new Button[] {closeButton, okButton}) {
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setPaddingRelative(WalletConstants.dp2, 0, WalletConstants.dp2, 0);
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        content.addView(buttons, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(bottomArrow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setVisibility(INVISIBLE);
        DisplayHelper.applyTextSize(labelView, 16);
    }

    /** Puts the arrow above the bubble, offset px from its left edge. */
    public final void setOffset(int offset) {
        placeArrow(container, offset);
    }

    /** Puts the arrow below the bubble, offset px from its left edge. */
    public final void setBottomArrowOffset(int offset) {
        placeArrow(bottomArrow, offset);
    }

    private void placeArrow(RelativeLayout holder, int offset) {
        holder.removeAllViews();
        View arrow = new View(context);
        arrow.setBackgroundColor(0xFF37474F);
        int size = Math.max(WalletConstants.dp10, 1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.leftMargin = Math.max(offset - size / 2, 0);
        holder.addView(arrow, params);
    }

    public final void show() {
        setVisibility(VISIBLE);
        startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    public final void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Narrows the bubble to width px. */
    public final void setContentWidth(int width) {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.width = width;
        content.setLayoutParams(params);
    }

    /** Whether the screen is wide enough for the bubble's text to take fewer lines. */
    public final boolean isWide() {
        return context instanceof Activity && DisplayHelper.isWideScreen((Activity) context);
    }

    /** The icon as a drawable resource; 0 clears it. */
    public final void setIconResource(int resId) {
        applyImageResource(resId);
        imageLoaded = resId != 0;
    }

    public final void applyImageResource(int resId) {
        if (resId == 0) {
            content.setBackground(null);
        } else {
            content.setBackgroundResource(resId);
        }
    }

    public final void setImageLoaded(boolean loaded) {
        imageLoaded = loaded;
    }

    public final void setLabelResource(int resId) {
        labelView.setText(resId);
        labelView.setTextColor(Color.GRAY);
    }

    /** Marks an item that is not synced yet with a light red background. */
    public final void setAlert(boolean alert) {
        setBackgroundColor(alert ? 0x33FF0000 : Color.TRANSPARENT);
    }

    /** A chosen item's name, shown in the normal text colour; null keeps the current text. */
    public final void setLabel(String label) {
        if (label != null) {
            labelView.setText(label);
            AppHelper.setTextColorFor(context, labelView);
        }
    }
}
