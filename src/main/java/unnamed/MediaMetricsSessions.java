/*
 * Builds a player session id backed by a platform media-metrics playback session, and can attach a
 * listener that forwards the player's analytics events to that session.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public abstract class MediaMetricsSessions {
    public static PlayerSessionId createSession(Context context, PlayerImpl player, boolean loadUi) {
        MediaMetricsManager manager = (MediaMetricsManager) context.getSystemService("media_metrics");
        MetricsListener analyticsSession = manager == null ? null : new MetricsListener(context, manager.createPlaybackSession());
        // Null only when the system service is unavailable; the caller then gets a session id
        // carrying LOG_SESSION_ID_NONE.
        if (analyticsSession == null) {
            PlayerLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return new PlayerSessionId(LogSessionId.LOG_SESSION_ID_NONE);
        }
        // Without loadUi the playback session is still created and its id returned, but no player
        // events reach it.
        if (loadUi) {
            player.addAnalyticsListener(analyticsSession);
        }
        return new PlayerSessionId(analyticsSession.playbackSession.getSessionId());
    }
}
