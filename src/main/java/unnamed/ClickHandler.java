/*
 * Handles footer clicks on the purse list screen by action code. 1 and 2 open the add-operation
 * and add-purse screens with request code 0, 3 toggles the shared draggable flag, and 0 shows a
 * dialog. Any other code, including the 4 used by that dialog's button, calls showHint.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import my.wallets.lite.Activity_addPurse;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.R;

public final class ClickHandler implements View.OnClickListener
{
    public final int action;
    public final PurseListFragment host;
    
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final PurseListFragment host = this.host;
        switch (action) {
            default: {
                host.showHint();
                return;
            }
            case 3: {
                // Actions 1 to 3 first click footerButton when autoClickOnResume is set, so that
                // button's own handler runs before this action.
                if (host.autoClickOnResume) {
                    host.footerButton.performClick();
                }
                // draggable is static, so every instance of the fragment shares the toggle, and
                // each click flips it.
                PurseListFragment.draggable ^= true;
                host.showHint();
                return;
            }
            case 2: {
                if (host.autoClickOnResume) {
                    host.footerButton.performClick();
                }
                host.startActivityForResult(new Intent(host.getSafeActivity(), Activity_addPurse.class), 0);
                return;
            }
            case 1: {
                if (host.autoClickOnResume) {
                    host.footerButton.performClick();
                }
                host.startActivityForResult(new Intent(host.getSafeActivity(), ActivityAddOperation.class), 0);
                return;
            }
            case 0: {
                host.getClass();
                final AppHelper appHelper = new AppHelper(28);
                final Activity safeActivity = host.getSafeActivity();
                final DialogOptions dialogOptions = new DialogOptions();
                // Action 4 has no case of its own and falls to default. ClickHandler3 wraps this
                // handler for the dialog's button.
                final ClickHandler clickHandler = new ClickHandler(host, 4);
                final Button button = new Button(safeActivity);
                button.setOnClickListener(new ClickHandler3(appHelper, dialogOptions, safeActivity, clickHandler));
                DisplayHelper.showTitledDialog(safeActivity, safeActivity.getResources().getString(R.string.dialog_example_data), button);
            }
        }
    }

    public ClickHandler(final PurseListFragment host, final int action) {
        this.action = action;
        this.host = host;
    }
}
