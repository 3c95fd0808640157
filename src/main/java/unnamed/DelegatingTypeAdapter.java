/*
 * Forwards both overridden methods to delegate, which may be assigned after construction; until
 * then each call throws IllegalStateException.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class DelegatingTypeAdapter extends Qx {
    public Qx delegate;
    
    @Override
    public final Object b(JsonReader2 reader) throws MalformedURLException, UnknownHostException,
            em {
        // Read once into a local so the null check and the forwarded call use the same object.
        Qx adapter = delegate;
        if (adapter == null)
            throw new IllegalStateException();
        return adapter.b(reader);
    }
    
    @Override
    public final void c(JsonWriter2 writer, Object source) throws IOException {
        Qx adapter = delegate;
        if (adapter == null)
            throw new IllegalStateException();
        adapter.c(writer, source);
    }
}
