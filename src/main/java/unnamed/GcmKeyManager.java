/*
 * Key manager for GcmKey messages. It parses a GcmKeyFormat from bytes and checks its key and IV
 * sizes. It then builds a new key holding the format's parameters, fresh random key bytes of the
 * requested size and a default version. createKey casts its argument to GcmKeyFormat and delegates
 * to createKeyProto.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class GcmKeyManager extends ObservableTarget {
    public static final GcmKey createKeyProto(GcmKeyFormat aesGcmKeyFormat) {
        ConfigBase builder = GcmKey.newBuilder();
        GcmParams params = aesGcmKeyFormat.getParams();
        builder.copyOnWrite();
        GcmKey.setParams((GcmKey) builder.instance, params);
        // The key bytes come from RandomBytes.generate with the format's key size, and the whole
        // array is copied into a byte sequence.
        byte[] keyBytes = RandomBytes.generate(aesGcmKeyFormat.getKeySize());
        LiteralByteSequence keyValue = ByteSequence.copyFrom(keyBytes, 0, keyBytes.length);
        builder.copyOnWrite();
        GcmKey.setKeyValue((GcmKey) builder.instance, keyValue);
        builder.copyOnWrite();
        GcmKey.setDefaultVersion((GcmKey) builder.instance);
        return (GcmKey) builder.build();
    }

    @Override
    public final KeyMessage parseKeyFormat(ByteSequence byteString) {
        return GcmKeyFormat.parseFrom(byteString, ExtensionIndex.EMPTY_INSTANCE);
    }

    @Override
    public final void validateKeyFormat(KeyMessage key) throws GeneralSecurityException {
        GcmKeyFormat aesGcmKey = (GcmKeyFormat) key;
        KeyValidators.validateKeySize(aesGcmKey.getKeySize());
        GcmParams iv = aesGcmKey.getParams();
        // IV sizes from 12 to 16 inclusive pass; for example 12 and 16 are accepted, while 11 or
        // 17 throws.
        if (iv.getIvSize() < 12 || iv.getIvSize() > 16) {
            throw new GeneralSecurityException("invalid IV size");
        }
    }

    public GcmKeyManager(AeadKeyManager owner) {
        super(GcmKeyFormat.class);
    }

    @Override
    public final KeyMessage createKey(KeyMessage format) {
        return createKeyProto((GcmKeyFormat) format);
    }
}
