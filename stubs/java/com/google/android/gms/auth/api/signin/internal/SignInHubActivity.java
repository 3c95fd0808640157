package com.google.android.gms.auth.api.signin.internal;

public class SignInHubActivity {
}
