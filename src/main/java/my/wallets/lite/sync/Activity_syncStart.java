/*
 * Shows the sync introduction window, with a title, a subtitle, underlined links to the terms,
 * privacy policy and help, and a continue button. Each link and the button gets a
 * SyncStartClickListener with its own index, and the lifecycle callbacks update
 * WalletConstants.pausedAt like the other sync screens. This screen starts no poll task and holds
 * no progress or dialog state.
 */
package my.wallets.lite.sync;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.Button;
import android.widget.TextView;

import my.wallets.lite.ActivityBase;
import my.wallets.lite.R;

import unnamed.SyncStartClickListener;
import unnamed.DisplayHelper;
import unnamed.AppHelper;
import unnamed.WalletConstants;

public class Activity_syncStart extends ActivityBase {

    /**
     * Kept as a public field, unlike the links, which stay local to onCreate.
     */
    public Button continueButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_start);
        DisplayHelper.initDefault(this, false);

        // ui elements
        TextView viewTermsLink, viewPrivacyLink, viewHelpgLink;
        TextView viewTitle = (TextView) findViewById(R.id.activity_sync_start_title);
        continueButton = (Button) findViewById(R.id.activity_sync_start_modal_action);
        TextView viewSubtitle = (TextView) findViewById(R.id.activity_sync_start_subtitle);
        viewTermsLink = (TextView) findViewById(R.id.activity_sync_start_terms_link);
        viewPrivacyLink = (TextView) findViewById(R.id.activity_sync_start_privacy_link);
        viewHelpgLink = (TextView) findViewById(R.id.activity_sync_start_help_link);

        // set size and position
        getWindow().setLayout(-2, -2);
        DisplayHelper.applyDialogWindow(this.getWindow(),
                (6 * WalletConstants.unitSize) + WalletConstants.topOffset.intValue(), 0,
                null, null, 0);

        // display the services terms
        SpannableString content = new SpannableString(getResources().getText(R.string.sync_onboarding_terms));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        viewTermsLink.setText(content);
        viewTermsLink.setOnClickListener(new SyncStartClickListener(this, 0));
        // display the privacy policy
        content = new SpannableString(getResources().getText(R.string.settings_options_privacy));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        viewPrivacyLink.setText(content);
        viewPrivacyLink.setOnClickListener(new SyncStartClickListener(this, 1));
        // display the help link
        content = new SpannableString(getResources().getText(R.string.sync_onboarding_help_title));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        viewHelpgLink.setText(content);
        viewHelpgLink.setOnClickListener(new SyncStartClickListener(this, 2));
        // button event handler
        continueButton.setOnClickListener(new SyncStartClickListener(this, 3));

        // set text sizes
        DisplayHelper.applyTextSize(viewTitle, 18);
        DisplayHelper.applyTextSize(viewSubtitle, 16);
        DisplayHelper.applyTextSize(viewPrivacyLink, 14);
        DisplayHelper.applyTextSize(viewHelpgLink, 14);
        DisplayHelper.applyTextSize(viewTermsLink, 14);

        AppHelper.setTextColorFor(this, viewTitle);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sets the pause time when none is stored and clears it when one already exists.
        WalletConstants.pausedAt = (WalletConstants.pausedAt == null) ? System.currentTimeMillis() : null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If restartIfExpired returns true, pausedAt is not cleared.
        if (DisplayHelper.restartIfExpired(this)) {
            return;
        }
        WalletConstants.pausedAt = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
