/*
 * Click listener that smooth-scrolls a form vertically so that a chosen row of the transfer screen
 * comes into view. The row depends on the kind: 0 is the source-cost row, 1 is the calculator
 * panel, and any other kind is the destination-cost row. The target offset is built from the
 * current heights of the screen's views plus the shared top and bottom offsets. It is only valid
 * after layout, when those heights are known.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import my.wallets.lite.Activity_addTransfer;

public final class ScrollToViewListener implements View.OnClickListener {
    public final ScrollView scrollView;
    public final int kind;
    public final Activity_addTransfer transfer;
    
    public ScrollToViewListener(Activity_addTransfer transfer, ScrollView scrollToView, int i) {
        this.kind = i;
        this.transfer = transfer;
        this.scrollView = scrollToView;
    }
    
    @Override
    public final void onClick(View view) {
        int flag = 1;
        switch (this.kind) {
            default: {
                final int defaultMode = Activity_addTransfer.DEFAULT_MODE;
                // Visibility 0 is VISIBLE, so this scrolls only when the source-cost edit field is
                // not visible and otherwise does nothing.
                if ((this.transfer.costFromEdit.getVisibility() == 0 ? 0 : flag) != 0) {
                    // The taller of the label and the edit field is used, so neither is cut off.
                    int height = this.transfer.costToText.getHeight();
                    if (height < this.transfer.costToEdit.getHeight()) {
                        height = this.transfer.costToEdit.getHeight();
                    }
                    // For example, row 200, top offset 40, panel 300, destination row 100, tallest
                    // field 80 and bottom offset 20 give 540.
                    final int target = this.transfer.costFromRow.getHeight() + WalletConstants.scrollTopOffset.intValue() + this.transfer.calcPanel.getHeight() + this.transfer.costToRow.getHeight() - height + -WalletConstants.scrollBottomOffset.intValue();
                    this.scrollView.smoothScrollTo(0, target);
                    break;
                }
                break;
            }
            case 1: {
                final int defaultMode2 = Activity_addTransfer.DEFAULT_MODE;
                if ((this.transfer.costFromEdit.getVisibility() == 0 ? 0 : flag) != 0) {
                    final int height = this.transfer.costFromRow.getHeight();
                    final int top = WalletConstants.scrollTopOffset.intValue() + height;
                    // Integer division truncates. For example, row 200, top offset 40 and panel
                    // 300 give 240 + 150 = 390.
                    int target = this.transfer.calcPanel.getHeight() / 2 + top;
                    // When the rate row is hidden, half the taller commission view is subtracted.
                    // A commission height of 60 turns 390 into 360.
                    if (this.transfer.rateRow.getVisibility() != 0) {
                        int commissionHeight = this.transfer.commissionText.getHeight();
                        if (commissionHeight < this.transfer.commissionEdit.getHeight()) {
                            commissionHeight = this.transfer.commissionEdit.getHeight();
                        }
                        target -= commissionHeight / 2;
                    }
                    this.scrollView.smoothScrollTo(0, target);
                    break;
                }
                break;
            }
            case 0: {
                final int defaultMode3 = Activity_addTransfer.DEFAULT_MODE;
                if ((this.transfer.costFromEdit.getVisibility() == 0 ? 0 : flag) != 0) {
                    int height = this.transfer.costFromText.getHeight();
                    if (height < this.transfer.costFromEdit.getHeight()) {
                        height = this.transfer.costFromEdit.getHeight();
                    }
                    // For example, row 200, top offset 40, tallest field 80 and bottom offset 20
                    // give 140.
                    final int target = this.transfer.costFromRow.getHeight() + WalletConstants.scrollTopOffset.intValue() - height - WalletConstants.scrollBottomOffset.intValue();
                    this.scrollView.smoothScrollTo(0, target);
                    break;
                }
                break;
            }
        }
    }
}
