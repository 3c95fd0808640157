package my.wallets.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ArgumentResolver;
import unnamed.MessageDialog;
import unnamed.SaveClickListener;
import unnamed.WalletConstants;
import unnamed.WalletSettingsFragment;

/** The settings rules the start rests on: the app password is saved only when both fields agree. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        WalletConstants.accessCode = null;
    }

    private void save(String code, String repeat) {
        WalletSettingsFragment fragment = new WalletSettingsFragment();
        fragment.hostActivity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get();
        EditText codeEdit = new EditText(ctx);
        EditText repeatEdit = new EditText(ctx);
        codeEdit.setText(code);
        repeatEdit.setText(repeat);
        MessageDialog dialog = new MessageDialog(fragment.hostActivity);
        new SaveClickListener(fragment, codeEdit, repeatEdit, dialog, new FrameLayout(ctx), new FrameLayout(ctx)).onClick(null);
    }

    @Test
    public void appPasswordIsSavedWhenBothFieldsMatchAndRemovedWhenBothAreEmpty() {
        save("2468", "2469");
        WalletConstants.accessCode = null;
        ArgumentResolver.reloadAll(ctx);
        assertNull(WalletConstants.accessCode);

        save("2468", "2468");
        WalletConstants.accessCode = null;
        ArgumentResolver.reloadAll(ctx);
        assertEquals("2468", WalletConstants.accessCode);

        save("", "");
        assertNull(WalletConstants.accessCode);
        ArgumentResolver.reloadAll(ctx);
        assertNull(WalletConstants.accessCode);
    }
}
