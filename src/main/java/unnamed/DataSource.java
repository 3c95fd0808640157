/*
 * Contract for a source that is opened with a DataSpec, reports its Uri and response headers,
 * notifies transfer listeners, and is closed when done.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface DataSource extends Streamable {

    void addTransferListener(TransferListener transferListener);

    void close() throws IOException;

    Map getResponseHeaders();

    Uri getUri();

    long open(DataSpec dataSpec) throws IOException;
}
