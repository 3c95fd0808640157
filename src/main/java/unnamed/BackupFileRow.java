/*
 * Builds one horizontal row for a list of backup files: a square area on the start side holding a
 * toggle button, then a column with the display name over a line of file size, an autosave label
 * and a lock icon. Taps on the start area go through ClickActionListener to the toggle button, and
 * taps on the text column go to the delete button passed in. The toggle button's
 * WalletActionListener receives this row and the restore button, and the row exposes its file name
 * and a selected flag as public fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import my.wallets.lite.backup.ARecovery_file;
import my.wallets.lite.R;

@SuppressLint({"ViewConstructor"})
@SuppressWarnings({"WeakerAccess"})
public final class BackupFileRow extends LinearLayout {
    // Raw file name passed in, kept even when a separate display name is shown; the autosave check
    // below reads it.
    public final String fileName;
    public boolean selected = false;

    @SuppressWarnings({"deprecation"})
    public BackupFileRow(@NonNull final ARecovery_file activity, final String fileName_, final String displayName,
                  final Long fileSize, final Button restoreButton,
                  final Button deleteButton, final Boolean hasMoreThanOnePayload, final Boolean isEncrypted_) {
        // The row and every child view below are created with the application context, not the
        // activity itself.
        super(activity.getApplicationContext());
        this.fileName = fileName_;
        // A null display name falls back to the raw file name, and a null Boolean flag counts as
        // false.
        final String displayName_ = displayName == null ? fileName_ : displayName;
        final Boolean hasMoreThanOnePayload_ = hasMoreThanOnePayload != null && hasMoreThanOnePayload;
        final Boolean isEncrypted = isEncrypted_ != null && isEncrypted_;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setMinimumHeight(WalletConstants.rowHeight);

        final Context context = activity.getApplicationContext();
        // When the application context is null, the row keeps only its orientation, gravity and
        // minimum height and gets no children.
        if (context != null) {
            final LinearLayout rootLayout = new LinearLayout(context);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setOnClickListener(new ClickActionListener(deleteButton, 0));

            final LinearLayout subLayout = new LinearLayout(context);
            subLayout.setOrientation(LinearLayout.HORIZONTAL);
            subLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            final LinearLayout immediateContainerLayout = new LinearLayout(context);
            immediateContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
            immediateContainerLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

            final Button moreButton = new Button(context);
            moreButton.setGravity(Gravity.CENTER_VERTICAL);
            moreButton.setBackgroundResource(R.drawable.switch_closed);
            moreButton.setOnClickListener(new WalletActionListener(7, this, moreButton,
                    restoreButton));

            final LinearLayout parentLayout = new LinearLayout(context);
            parentLayout.setOrientation(LinearLayout.HORIZONTAL);
            parentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            parentLayout.setOnClickListener(new ClickActionListener(moreButton, 1));

            final TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            textView.setTextColor(context.getResources().getColor(R.color.text_primary));

            final TextView fileSizeView = new TextView(context);
            fileSizeView.setSingleLine(true);
            fileSizeView.setPaddingRelative(WalletConstants.textPaddingStart, 0, WalletConstants.textPaddingEnd, 0);
            fileSizeView.setTextColor(context.getResources().getColor(R.color.text_secondary));

            final ImageView isEncryptedImageView = new ImageView(context);
            isEncryptedImageView.setImageResource(R.drawable.ic_lock);
            isEncryptedImageView.setPaddingRelative(0, WalletConstants.iconPadding, 0, WalletConstants.iconPadding);

            final TextView autosaveView = new TextView(context);
            autosaveView.setSingleLine(true);
            autosaveView.setPaddingRelative(0, 0, 0, 0);
            autosaveView.setTextColor(context.getResources().getColor(R.color.text_secondary));
            // A file counts as autosave when its name contains "autosave" in any letter case; any
            // other file gets an empty label, so the view is still added but shows nothing.
            final boolean isAutosave = DisplayHelper.containsIgnoreCase(this.fileName, "autosave");
            final String autosaveLabel = (isAutosave? (context.getResources().getString(R.string.backup_autosave) +
							" ") : "");
            autosaveView.setText(autosaveLabel);

            textView.setText(displayName_);
            // A missing or negative size hides the size view with GONE, so it takes no room in the
            // line.
            if (fileSize == null || fileSize < 0)
                fileSizeView.setVisibility(GONE);
            else {
                // Sizes are shown in kilobytes: for example, 3072 bytes gives 3072 / 1024 = 3.0,
                // which sizeFormat then formats.
                final Double kBs = (fileSize.doubleValue() / 1024d);
                fileSizeView.setText(WalletConstants.sizeFormat.format(kBs) + "");
            }

            DisplayHelper.applyTextSize(textView, 18);
            DisplayHelper.applyTextSize(fileSizeView, 12);
            DisplayHelper.applyTextSize(autosaveView, 12);

            // Children are added in display order from start to end: size, autosave label, then
            // the icon when the condition below holds.
            subLayout.addView(fileSizeView);
            subLayout.addView(autosaveView);
            if (!isEncrypted) {
            	subLayout.addView(isEncryptedImageView, WalletConstants.iconSize, WalletConstants.iconSize);
            }
            rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            rootLayout.addView(subLayout);

            immediateContainerLayout.addView(moreButton, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            parentLayout.addView(immediateContainerLayout, WalletConstants.buttonSize, WalletConstants.buttonSize);
            // The start area is rowHeight wide and fills the row height, matching the minimum
            // height set above, so it is square when the row is no taller; the text column comes
            // after it.
            this.addView(parentLayout, WalletConstants.rowHeight, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));

            // Background colours are applied only to the container around the toggle button, and
            // only after the tree is assembled.
            AppHelper.setBackgroundColors(context, immediateContainerLayout);
        }
    }
}
