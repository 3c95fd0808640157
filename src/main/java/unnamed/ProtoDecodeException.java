/*
 * Checked exception for bad protocol buffer input. The static factories supply the messages for a
 * truncated field, a negative length and an unclosed group.
 */
package unnamed;

import java.io.IOException;

/** Malformed protocol buffer input. */
public class ProtoDecodeException extends IOException {
    public ProtoDecodeException(String message) {
        super(message);
    }

    public static ProtoDecodeException truncatedMessage() {
        return new ProtoDecodeException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    /**
     * For a length-delimited field whose size prefix is negative.
     */
    public static ProtoDecodeException negativeSize() {
        return new ProtoDecodeException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    public static ProtoDecodeException malformedGroup() {
        return new ProtoDecodeException("Failed to parse the message: a group was not ended by its end tag.");
    }
}
