package unnamed;

import android.content.Context;

public final class AdLoaderBuilder {
    public final Context context;
    public final AdLoaderClient client;

    /**
     * Resolves the loader client for the given context and ad unit id.
     *
     * @param context    the context used to create the client
     * @param adUnitId   the ad unit id to load ads for
     */
    public AdLoaderBuilder(Context context, String adUnitId) {
        // Fails fast before the shared client factory is used.
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        // The factory is read from SignalsHolder.instance at construction time.
        ClientFactory factory = SignalsHolder.instance.clientFactory;
        AdapterCreator creator = new AdapterCreator();
        // adUnitId is passed to BuilderRequest without any check here.
        AdLoaderClient resolved = (AdLoaderClient) new BuilderRequest(factory, context, adUnitId, creator).resolve(context, false);
        this.context = context;
        this.client = resolved;
    }
}
