/*
 * Applicable that delivers one player event to a listener, choosing it by the kind captured at
 * construction. Kind 0 reports a playback state change with fieldNumber. Any other kind reports a
 * device volume change with fieldNumber and the snapshot's muted flag.
 */
package unnamed;

public final class FieldWriter implements Applicable {

    public final int kind;
    public final PlaybackSnapshot source;
    public final int fieldNumber;

    public FieldWriter(PlaybackSnapshot source, int fieldNumber, int kind) {
        this.kind = kind;
        this.source = source;
        this.fieldNumber = fieldNumber;
    }

    @Override
    public final void apply(Object listener) {
        final int kind = this.kind ;
        final int fieldNumber = this.fieldNumber;
        final PlaybackSnapshot source = this.source;
        // Both branches cast the listener to PlayerEventListener, so any other listener type fails
        // with ClassCastException.
        switch (kind) {
        case 0: {
            PlayerEventListener eventListener = (PlayerEventListener) listener;
            int sharedValue = PlayerImpl.SHARED_VALUE;
            PlaybackDetails details = source.details;
            eventListener.onPlaybackStateChanged(fieldNumber);
            return;
        }
        default: {
            PlayerEventListener eventListener = (PlayerEventListener) listener;
            int sharedValue = PlayerImpl.SHARED_VALUE;
            eventListener.onDeviceVolumeChanged(fieldNumber,
                source.muted);
            return;
        }
        }
    }
}
