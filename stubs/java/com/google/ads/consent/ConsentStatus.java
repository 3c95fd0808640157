// Stand-in for Google's consent SDK (not served here): the consent statuses the app reads.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    UNKNOWN
}
