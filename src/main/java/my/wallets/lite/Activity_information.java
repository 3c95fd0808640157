package my.wallets.lite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppHelper;
import unnamed.DisplayHelper;
import unnamed.InfoClickListener;
import unnamed.NavigationClickListener;
import unnamed.WalletConstants;

/*
информационное окно
*/

public class Activity_information extends ActivityBase{
    /**
     * Passed as the last argument of applyDialogWindow in onCreate.
     */
    public static final int ZERO = 0; // константа для замены чисел

    public DisplayHelper utils = null;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_info);

        DisplayHelper.initDefault(this,false);

        LinearLayout panelInfo = findViewById(R.id.panelInfo);

        TextView labPrivacy = findViewById(R.id.labPrivacy);
        View btInfoPrivacy = findViewById(R.id.btInfoPrivacy);
        TextView labCopyright = findViewById(R.id.labCopyright);
        TextView labInfoName = findViewById(R.id.labInfoName);
        TextView labInfoVersion = findViewById(R.id.labInfoVersion);
        TextView labSite = findViewById(R.id.labSite);
        View btInfoFeedback = findViewById(R.id.btInfoFeedback);
        View btInfoMarket = findViewById(R.id.btInfoMarket);
        View btFreeCalc = findViewById(R.id.btFreeCalc);
        ImageView imgLogo = findViewById(R.id.imgLogo);



        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window first takes its content size in
        // both directions before applyDialogWindow adjusts it.
        getWindow().setLayout(-2, -2);
        // The width argument is nine WalletConstants.unitSize units; for example, a unitSize of 40
        // passes 360.
        DisplayHelper.applyDialogWindow(getWindow(),  WalletConstants.unitSize * 9, 0, null, null, Activity_information.ZERO);


        // One listener class serves three buttons, and the integer tells them apart: 0 for
        // feedback, 1 for market, 2 for the free calculator. Swapping these numbers swaps what the
        // buttons do.
        btInfoFeedback.setOnClickListener(new InfoClickListener(this, 0));
        btInfoMarket.setOnClickListener(new InfoClickListener(this, 1));
        btFreeCalc.setOnClickListener(new InfoClickListener(this, 2));



        // The app_name string is followed by a space and the fixed word "lite".
        labInfoName.setText(getString(R.string.app_name) + " " +
                "lite");
        // номер версии ставится перед подписью, если текущее значение есть в списке
        boolean res = false;
        // If either static is null, or the array is empty, res stays false and the suffix form
        // below is used.
        if (WalletConstants.currentFraction != null && WalletConstants.fractionSizes != null) {
            Integer[] arr = WalletConstants.fractionSizes;
            int len = arr.length;
            for(int i = 0; i < len; i++) {
                Integer size = arr[i];
                // Integer.equals compares values, not identity, so a boxed currentFraction matches
                // an equal element; a null element simply does not match.
                if (WalletConstants.currentFraction.equals(size)) {
                    res = true;
                    break;
                }
            }
        }
        // Example: currentFraction 3 and fractionSizes {2, 3} give "6.6 " followed by the
        // app_version text; if nothing matches, the number goes after that text instead.
        if (res) {
            labInfoVersion.setText(("6.6 " + DisplayHelper.getStringResource(this, R.string.app_version)));
        }
        else {
            labInfoVersion.setText(DisplayHelper.getStringResource(this, R.string.app_version) + " 6.6");
        }
        labSite.setText("budget-site.example");
        // Only btInfoPrivacy gets a listener; labPrivacy itself is not clickable here. Index 3 is
        // passed to NavigationClickListener with this activity.
        btInfoPrivacy.setOnClickListener(new NavigationClickListener(3, this));
        labCopyright.setText("Copyright (c) 2023 Sample Developer, PE");

        // Every text view gets size 16 except the privacy label, which gets 18.
        DisplayHelper.applyTextSize(btInfoFeedback,16);
        DisplayHelper.applyTextSize(btInfoMarket,16);
        DisplayHelper.applyTextSize(btFreeCalc,16);
        DisplayHelper.applyTextSize(labInfoName,16);
        DisplayHelper.applyTextSize(labInfoVersion,16);
        DisplayHelper.applyTextSize(labCopyright,16);
        DisplayHelper.applyTextSize(labSite,16);
        DisplayHelper.applyTextSize(labPrivacy,18);

        AppHelper.setTextColorFor(this, labPrivacy);
        AppHelper.setBackgroundColors(this,imgLogo);


    }



    @Override
    public final void onResume() {
        super.onResume();

        // pausedAt is cleared and the locale reapplied only when restartIfExpired returns false;
        // when it returns true, both steps are skipped and pausedAt keeps its value.
        if (!DisplayHelper.restartIfExpired(this)) {
            WalletConstants.pausedAt = null;
            DisplayHelper.applyLocale(this);  // активировать выбранный текущий язык
        }

    }

    @Override
    public final void onStart() {
        super.onStart();


    }

    @Override
    public final void onPause() {
        super.onPause();
        // pausedAt toggles: a null value becomes the current time in milliseconds, and a set value
        // goes back to null.
        if (WalletConstants.pausedAt == null) {
            WalletConstants.pausedAt = Long.valueOf(System.currentTimeMillis());
        } else {
            WalletConstants.pausedAt = null;
        }

    }
    @Override
    public final void onStop() {
        super.onStop();


    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled ;
        // Back finishes this dialog and reports the key as handled; every other key goes to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
