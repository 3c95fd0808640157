package unnamed;

import android.view.View;

/**
 * A colour of the theme picker: saves its index as the theme colour, closes the picker and
 * repaints the settings page.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final WalletSettingsFragment fragment;
    public final int index;
    public final MessageDialog dialog;

    public ColorClickListener(WalletSettingsFragment fragment, int index, MessageDialog dialog) {
        this.fragment = fragment;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        WalletConstants.colorIndex = index;
        ArgumentResolver.save(new SyncRequest(null, SyncKind.THEME_COLOR.code, index, null), fragment.getHostActivity());
        dialog.dismiss();
        fragment.setupContent();
    }
}
