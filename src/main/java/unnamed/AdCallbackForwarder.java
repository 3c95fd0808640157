/*
 * Handles each onUpdate callback by recording the metric code 22 on the sender's client, and
 * ignores both arguments.
 */
package unnamed;

public final class AdCallbackForwarder implements DataStore
{
    public final Sender sender;
    
    @Override
    public final void onUpdate(final KeyStore keyStore, final Timeline timeline) {
        this.sender.client.metrics.record(22);
    }
    
    public AdCallbackForwarder(final Sender sender) {
        this.sender = sender;
    }
}
