/*
 * Holds the wait a server asks for before the next request, parsed from the nextRequestWaitMillis
 * field of a JSON object, with value equality over that one number.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long j) {
        this.nextRequestWaitMillis = j;
    }

    public static LogResponse parseResponse(BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Keys are scanned in order and the first match returns at once; the values of
                // other keys are skipped whole, nested objects included.
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // The number may arrive as a JSON string or a numeric token; a string that is
                    // not a long throws NumberFormatException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        LogResponse logResponse = new LogResponse(Long.parseLong(jsonReader.nextString()));
                        return logResponse;
                    }
                    LogResponse logResponse2 = new LogResponse(jsonReader.nextLong());
                    return logResponse2;
                }
                jsonReader.skipValue();
            }
            // Reached when the object ends without the field, for example an empty object or one
            // with only other keys.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the underlying reader, after a return or any
            // exception alike.
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LogResponse)) {
            return false;
        }
        if (this.nextRequestWaitMillis != ((LogResponse) obj).nextRequestWaitMillis) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.nextRequestWaitMillis;
        // Folds the high and low halves as Long.hashCode does, then XORs with 1000003; for example
        // 5 gives 5 ^ 1000003 = 1000006.
        return ((int) (j ^ (j >>> 32))) ^ 1000003;
    }

    @Override
    public final String toString() {
        long j = this.nextRequestWaitMillis;
        StringBuilder sb = new StringBuilder(62);
        sb.append("LogResponse{nextRequestWaitMillis=");
        sb.append(j);
        sb.append("}");
        return sb.toString();
    }
}
