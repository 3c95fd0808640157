/*
 * Reads a local file through RandomAccessFile as a byte source: open seeks to the requested
 * position and counts how many bytes may be read, read hands out at most that many, and close
 * releases the file. Failures become DataReadException with a numeric code, and the transfer
 * callbacks run as initializing and started on open, transferred on each read, and ended on close.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource extends BaseDataSource {
    public RandomAccessFile file;
    public Uri uri;
    public long bytesRemaining;
    public boolean opened;

    public FileDataSource() {
        super(false);
    }

    @Override
    public final void close() throws DataReadException {
        this.uri = null;
        try {
            if (this.file != null) {
            	this.file.close();
            }

        } catch (IOException e) {
            throw new DataReadException(2000, e);
        } finally {
        	// Cleared even when close throws, and transferEnded fires only if open reached
        	// transferStarted, so a second close does nothing more.
        	this.file = null;
            if (this.opened) {
                this.opened = false;
                this.transferEnded();
            }

        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws DataReadException {
        Uri uri = dataSpec.uri;
        long position = dataSpec.position;
        this.uri = uri;
        this.transferInitializing(dataSpec);


        RandomAccessFile raf;
        try {
            String path = uri.getPath();
            // A null path throws NullPointerException here, which the RuntimeException catch turns
            // into code 2000.
            path.getClass();
            raf = new RandomAccessFile(path, "r");
        } catch (FileNotFoundException e) {
            // With no query or fragment the file is simply unreadable; otherwise the URI probably
            // came from parsing a path that held '?' or '#', reported as 1004.
            if (TextUtils.isEmpty(uri.getQuery()) && TextUtils.isEmpty(uri.getFragment())) {
                // Below API 21 the cause cannot be told apart, so it counts as file not found
                int code = Util.SDK_INT < 21 || !PermissionErrorChecker.isPermissionError(e.getCause()) ? 2005 : 2006;
                throw new DataReadException(code, e);
            }

            final String format = "uri has query and/or fragment, which are not supported. Did you call Uri.parse() on a string containing '?' or '#'? Use Uri.fromFile(new File(path)) to avoid this. path=%s,query=%s,fragment=%s";
            final String str = String.format(format, uri.getPath(), uri.getQuery(), uri.getFragment());
            throw new DataReadException( 1004, str, e );
        } catch (SecurityException e) {
            throw new DataReadException(2006, e);
        } catch (RuntimeException e) {
            throw new DataReadException(2000, e);
        }

        this.file = raf;

        long length;
        try {
        	raf.seek(position);
            length = dataSpec.length;
            // A length of -1 means read to the end: a 1000-byte file opened at 200 gives 800.
            if (length == -1L) {
                length = this.file.length() - position;
            }

            this.bytesRemaining = length;
        } catch (IOException e) {
            throw new DataReadException(2000, e);
        }

        // A position past the end leaves a negative count, e.g. 1200 in a 1000-byte file gives
        // -200, and fails with 2008.
        if (length >= 0L) {
            this.opened = true;
            this.transferStarted(dataSpec);
            return this.bytesRemaining;
        } else {
            throw new DataReadException(2008, null, null);
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int read(byte[] target, int offset, int write) throws DataReadException {
        if (write == 0) {
            return 0;
        } else {
            long remaining = this.bytesRemaining;
            // Returns -1 once the counted bytes are used up, even if the file holds more.
            if (remaining == 0L) {
                return -1;
            } else {
                int bytesRead;
                try {
                    RandomAccessFile raf = this.file;
                    // The minimum never exceeds write, so the cast to int cannot overflow.
                    bytesRead = raf.read(target, offset, (int) Math.min(remaining, write));
                } catch (IOException e) {
                    throw new DataReadException(2000, e);
                }

                // A -1 from the file at its end is passed on without changing the count.
                if (bytesRead > 0) {
                    this.bytesRemaining -= (long)bytesRead;
                    this.bytesTransferred(bytesRead);
                }

                return bytesRead;
            }
        }
    }
}
