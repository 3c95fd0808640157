// Stand-in for Google Sign-In's hub activity (not served here; the app has no sign-in flow).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
