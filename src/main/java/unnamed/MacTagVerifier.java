/*
 * Checks a tag by recomputing it over the data with the wrapped function at the fixed tag size and
 * comparing the two. Construction rejects sizes under 10 bytes and probes the function once with
 * that size.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

/**
 * Verifies authentication tags computed by a pseudorandom function.
 */
public final class MacTagVerifier implements MacVerifier {
    public final PrfPrimitive primitive;
    public final int tagSize;

    public MacTagVerifier(PrfPrimitive primitive, int tagSize) throws GeneralSecurityException {
        this.primitive = primitive;
        this.tagSize = tagSize;
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // Check the primitive's general requirements on tag size.
        primitive.compute(tagSize, new byte[0]);
    }

    @Override
    public final void verify(byte[] tag, byte[] data) throws GeneralSecurityException {
        byte[] output = primitive.compute(tagSize, data);
        // MessageDigest.isEqual takes time independent of where the bytes differ, and arrays of
        // different lengths never match.
        boolean checkResult = MessageDigest.isEqual(output, tag);
        if (!checkResult) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
