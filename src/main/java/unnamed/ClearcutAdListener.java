/*
 * Turns ad lifecycle callbacks into numeric event codes logged on a shared AdEventLogger. The add,
 * remove and bind callbacks first merge their LogPayload into the logger's builder while holding
 * the logger's lock, but only when the logger is enabled. They then log a code outside the lock. A
 * NullPointerException during the merge is reported rather than thrown, so the code is still
 * logged. The started flag tells the first impression apart from later ones; onImpression and
 * onClicked synchronize on this listener.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzbug;

public final class ClearcutAdListener implements AdLifecycleListener, SetSubscriber, k00, ImpressionListener, LoadListener, ItemCallback {
    public boolean started = false;
    /**
     * Shared with the creator; its monitor guards the builder merges below.
     */
    public final AdEventLogger logger;

    @Override
    public final void onBindItem(final LogPayload item) {
        AdEventLogger logger = this.logger;
        synchronized (logger) {
            if (logger.enabled) {
                try {
                    logger.builder.merge(item);
                } catch (NullPointerException e) {
                    AdsContext.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        // Logged even when the logger is disabled or the merge failed. Add, remove and bind differ
        // only in their codes: 1103, 1102 and 1104.
        this.logger.log(1104);
    }

    @Override
    public final void onAdEvent(final zzbug event) {
    }

    @Override
    public final void onRemoveItem(final LogPayload item) {
        AdEventLogger logger = this.logger;
        synchronized (logger) {
            if (logger.enabled) {
                try {
                    logger.builder.merge(item);
                } catch (NullPointerException e) {
                    AdsContext.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        this.logger.log(1102);
    }

    @Override
    public final void onAddItem(final LogPayload item) {
        AdEventLogger logger = this.logger;
        synchronized (logger) {
            if (logger.enabled) {
                try {
                    logger.builder.merge(item);
                } catch (NullPointerException e) {
                    AdsContext.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        this.logger.log(1103);
    }

    public ClearcutAdListener(AdEventLogger logger, AdRequestConfig config) {
        this.logger = logger;
        // Creation always logs 2; 1101 is added only when a config is supplied.
        logger.log(2);
        if (config != null) {
            logger.log(1101);
        }
    }

    @Override
    public final void clear() {
        logger.log(1109);
    }

    @Override
    public final void setEnabled(boolean newEnabled) {
        int i;
        // true != newEnabled means disabling, which logs 1106; enabling logs 1105.
        if (true != newEnabled) {
            i = 1106;
        } else {
            i = 1105;
        }
        logger.log(i);
    }

    // The first impression and later ones are logged with different codes
    @Override
    public final synchronized void onImpression() {
        if (!started) {
            logger.log(7);
            started = true;
        } else {
            logger.log(8);
        }
    }

    @Override
    public final void setVisible(boolean newVisible) {
        int i;
        // Hidden logs 1108 and visible logs 1107, mirroring setEnabled.
        if (true != newVisible) {
            i = 1108;
        } else {
            i = 1107;
        }
        logger.log(i);
    }

    @Override
    public final void onLoaded() {
        logger.log(3);
    }

    @Override
    public final void onAdMetadata(zze event) {
        int i;
        // Maps the event's w to a code. 3 maps to 5; 1, 2 and 4 through 7 map to 101 through 106
        // in order; any other value falls back to 4. Example: w = 4 logs 103.
        switch (event.w) {
            case 1:
                i = 101;
                break;
            case 2:
                i = 102;
                break;
            case 3:
                i = 5;
                break;
            case 4:
                i = 103;
                break;
            case 5:
                i = 104;
                break;
            case 6:
                i = 105;
                break;
            case 7:
                i = 106;
                break;
            default:
                i = 4;
                break;
        }
        logger.log(i);
    }

    @Override
    public final synchronized void onClicked() {
        logger.log(6);
    }

    @Override
    public final void onAdResponse(AdResponseInfo response) {
        // The response is not logged as a code; it is wrapped with 13 in a Callback6 and passed to
        // the logger's apply.
        Callback6 modifier = new Callback6(13, response);
        logger.apply(modifier);
    }
}
