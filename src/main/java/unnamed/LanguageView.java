/*
 * Builds one horizontal, vertically centred row at construction: a fixed-size flag image followed
 * by the language's display name.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the language dialog: the language's flag and its name in that language.
 */
public final class LanguageView extends LinearLayout {
    public final Language language;

    public LanguageView(Activity activity, Language language) {
        super(activity);
        this.language = language;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView flag = new ImageView(activity);
        flag.setImageResource(language.flagResId);
        // The dp25 size is passed for both width and height, so the flag is square.
        addView(flag, WalletConstants.dp25, WalletConstants.dp25);
        TextView name = new TextView(activity);
        name.setText(language.displayName);
        // Relative start padding keeps the gap on the flag's side of the name in right-to-left
        // layouts too.
        name.setPaddingRelative(WalletConstants.dp10, 0, 0, 0);
        AppHelper.setTextColorFor(activity, name);
        DisplayHelper.applyTextSize(name, 18);
        addView(name);
    }
}
