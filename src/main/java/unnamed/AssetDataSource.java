/*
 * Streams the bytes of an Android app asset described by a DataSpec. open turns the URI path into
 * an asset name, opens the asset, skips to the requested position and sets bytesRemaining. read
 * hands out bytes and counts that budget down, and close releases the stream and resets the
 * fields. open must succeed before read, and the base-class transfer callbacks bracket each
 * open/close pair.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A data source for reading local assets.
 */
public final class AssetDataSource extends BaseDataSource {

  public final AssetManager assets;

  public Uri uri;
  public InputStream inputStream;
  public long bytesRemaining;
  public boolean opened;

  public AssetDataSource(Context context) {
    super(false);
    assets = context.getAssets();
  }

  @Override
  public final long open(DataSpec dataSpec) throws DataSourceException {
    try {
      Uri uri = dataSpec.uri;
      this.uri = uri;
      String path = uri.getPath();
      if (path.startsWith("/android_asset/")) {
        // "/android_asset/" is 15 characters, so "/android_asset/a/b.mp3" becomes "a/b.mp3"; any
        // other leading slash is dropped on its own.
        path = path.substring(/* beginIndex= */ 15);
      } else if (path.startsWith("/")) {
        path = path.substring(/* beginIndex= */ 1);
      }
      transferInitializing(dataSpec);
      inputStream = assets.open(path, AssetManager.ACCESS_RANDOM);
      long skipped = inputStream.skip(dataSpec.position);
      // If skip stops short of the requested position, open fails rather than later reading from
      // the wrong offset.
      if (skipped < dataSpec.position) {
        throw new DataSourceException(2008, null);
      }
      if (dataSpec.length != -1L) {
        bytesRemaining = dataSpec.length;
      } else {
        bytesRemaining = inputStream.available();
        // Integer.MAX_VALUE from available() is taken as an unknown size and stored as -1, the
        // same marker an unbounded DataSpec uses.
        if (bytesRemaining == Integer.MAX_VALUE) {
          bytesRemaining = -1L;
        }
      }
    } catch (DataSourceException e) {
      throw e;
    } catch (IOException e) {
      throw new DataSourceException(
          e instanceof FileNotFoundException
              ? 2005
              : 2000,
          e);
    }

    // Set only after a successful open, so close calls transferEnded only for a transfer that
    // actually started.
    opened = true;
    transferStarted(dataSpec);

    return bytesRemaining;
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) throws DataSourceException {
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      // With 100 bytes left and 4096 requested, at most 100 are read; an unknown length (-1)
      // passes readLength through unclamped.
      int bytesToRead =
          bytesRemaining == -1L
              ? readLength
              : (int) Math.min(bytesRemaining, readLength);
      bytesRead = inputStream.read(buffer, offset, bytesToRead);
    } catch (IOException e) {
      throw new DataSourceException(2000, e);
    }

    if (bytesRead == -1) {
      return -1;
    }

    if (bytesRemaining != -1L) {
      bytesRemaining -= bytesRead;
    }
    bytesTransferred(bytesRead);
    return bytesRead;
  }

  @Override
  public final Uri getUri() {
    return uri;
  }

  @Override
  public final void close() throws DataSourceException {
    uri = null;
    try {
      if (inputStream != null) {
        inputStream.close();
      }
    } catch (IOException e) {
      throw new DataSourceException(2000, e);
    } finally {
      inputStream = null;
      if (opened) {
        opened = false;
        transferEnded();
      }
    }
  }

}
