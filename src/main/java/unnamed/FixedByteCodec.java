/*
 * Codec that passes its input to TypedValueCodec and reports the fixed type code 36.
 */
package unnamed;

public final class FixedByteCodec extends TypedValueCodec
{
    public FixedByteCodec(final LittleEndianInput littleEndianInput) {
        super(littleEndianInput);
    }
    
    @Override
    public final byte getTypeCode() {
        return 36;
    }
}
