package com.google.ads.consent;

// Stand-in for Google's consent SDK (not served here): receives the consent status.
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);
}
