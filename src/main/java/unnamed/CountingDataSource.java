/*
 * Wraps another DataSource, forwards every call to it, and adds up the byte counts its reads
 * return. open first records the requested URI, then replaces it with the URI the upstream reports
 * once open has returned.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements DataSource {
    public final DataSource upstream;
    public long bytesRead;
    public Uri lastUri = Uri.EMPTY;

    public CountingDataSource(DataSource dataSource) {
        // getClass throws NullPointerException when no upstream is given.
        dataSource.getClass();
        this.upstream = dataSource;
        Collections.emptyMap();
    }

    @Override // unnamed.DataSource
    public final void close() throws IOException {
        upstream.close();
    }

    @Override // unnamed.DataSource
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override // unnamed.DataSource
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        upstream.addTransferListener(transferListener);
    }

    @Override // unnamed.DataSource
    public final long open(DataSpec dataSpec) throws IOException {
        lastUri = dataSpec.uri;
        Collections.emptyMap();
        long length = upstream.open(dataSpec);
        Uri uri = getUri();
        uri.getClass();
        lastUri = uri;
        getResponseHeaders();
        return length;
    }

    @Override // unnamed.DataSource
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override // unnamed.DataSource
    public final int readSource(byte[] bArr, int i, int i2) throws IOException {
        int e = upstream.readSource(bArr, i, i2);
        // A return of -1 is not counted; for example, reads returning 100, 50 and -1 leave
        // bytesRead at 150.
        if (e != -1) {
            bytesRead += e;
        }
        return e;
    }
}
