package com.google.ads.consent;

// Stand-in for Google's consent SDK (not served here): the consent statuses the app reads.
public enum ConsentStatus {
    PERSONALIZED,
    UNKNOWN
}
