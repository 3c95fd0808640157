package unnamed;

import android.app.Activity;
import android.view.View;

import my.wallets.lite.Activity_choiceIconGroup;
import my.wallets.lite.Activity_choiceIconWallet;
import my.wallets.lite.R;

/**
 * The buy/install button of an icon package (kind 0 group icons, 1 purse icons). A bought package
 * is marked downloaded, so its icons are offered (their files are fetched as they are shown); a
 * package that is not bought only tells the user that it must be purchased first.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int packageId;
    public final int kind;

    public DownloadClickListener(Activity activity, int packageId, int kind) {
        this.activity = activity;
        this.packageId = packageId;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        boolean bought = kind == 0
                ? WalletSettings.isBuyIconGroupPackage(activity, packageId)
                : WalletSettings.isBuyIconWalletPackage(activity, packageId);
        if (!bought) {
            DisplayHelper.showMessageDialog(activity, activity.getString(R.string.PlsPurchase), null, true);
            return;
        }
        if (kind == 0) {
            WalletSettings.setDownloadedIconGroupPackage(activity, packageId, true);
            ((Activity_choiceIconGroup) activity).refresh();
        } else {
            WalletSettings.setDownloadedIconWalletPackage(activity, packageId, true);
            ((Activity_choiceIconWallet) activity).refreshIcons();
        }
    }
}
