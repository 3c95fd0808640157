/*
 * Decodes one typed value from a byte array at an offset. readValue switches on type, stores the
 * decoded object in value and returns how many bytes it consumed, so callers move their position
 * forward by that number. Vector and array types call readValue again for each element. Elements
 * of type 12 first read their own 2-byte type and 2 reserved bytes. Unknown types, and counts too
 * large for the remaining data, throw UnsupportedOperationException.
 */
package unnamed;

/**
 * A typed property value read from a byte array.
 */
public final class TypedPropertyValue {
    /** The logger. */
    public static final Logger LOGGER = NativeLoader.getLogger(TypedPropertyValue.class);

    /**
     * The type of data this property represents.
     */
    public int type;

    /**
     * The value of this property
     */
    public Object value;

    /**
     * value stays null until readValue runs.
     */
    public TypedPropertyValue(int type) {
        this.type = type;
        this.value = null;
    }

    /**
     * Leaves type at 0, so the caller must set it before readValue, as the type 12 element loops
     * do.
     */
    public TypedPropertyValue() {
    }

    /**
     * Reads the value of this property's type at the given offset.
     *
     * @return the number of bytes read
     */
    public final int readValue(int offset, byte[] data) {
        // Returned sizes can exceed the bytes decoded; for example, types 2 and 4 read a short but
        // report 4.
        switch (type) {
            case 0:
            case 1:
                // Types 0 and 1 carry no data, so nothing is consumed.
                value = null;
                return 0;

            case 2:
            case 4:
                value = AbstractWidget.getShort(offset, data);
                return 4;
            case 3:
            case 22:
                value = AbstractWidget.getInt(offset, data);
                return 4;
            case 5: value = Double.longBitsToDouble(AbstractWidget.getLong(offset, data)); return 8;
            case 6: value = new FontMatcher(offset, data); return 8;
            case 7: value = new DispatchWrapper(offset, data); return 8;
            case 8:
            case 30: {
                EncodedString szA = new EncodedString(offset, data);
                value = szA;
                // Consumption is the 4-byte length prefix plus the string bytes; for example, 10
                // bytes give 14.
                return szA.bytes.length + 4;
            }
            case 10:
            case 19:
            case 23:
                value = AbstractWidget.getUInt(offset, data);
                return 4;
            case 11:
                value = new BoolValue(offset, data);
                return 2;
            case 14: {
                BiffHeader dec = new BiffHeader(offset, data);
                value = dec;
                return 16;
            }
            case 16:
                // Type 16 keeps the signed byte and reports 1 byte.
                value = data[offset];
                return 1;
            case 17:
                // Type 17 masks the byte to the range 0 to 255 and stores it as a short, but
                // reports 2 bytes.
                value = (short) (data[offset] & 0xFF);
                return 2;
            case 18:
                value = AbstractWidget.getUShort(offset, data);
                return 4;
            case 20:
                value = AbstractWidget.getLong(offset, data);
                return 8;
            case 21:
                // Read as an unsigned 8-byte value, unlike type 20, which keeps the signed long.
                value = AbstractWidget.readUnsigned(data, offset, 8);
                return 8;
            case 31: {
                WideString ustr = new WideString(offset, data);
                value = ustr;
                // Consumption is the 4-byte prefix plus the length of the wide string's data
                // array.
                return ustr.data.length + 4;
            }
            case 64:
                value = new FileTimeValue(offset, data);
                return 8;
            case 65:
            case 70: {
                BlobData blob = new BlobData(offset, data);
                value = blob;
                return blob.bytes.length + 4;
            }
            case 66:
            case 67:
            case 68:
            case 69: {
                SizedBytes buf = new SizedBytes(offset, data);
                value = buf;
                // The consumed length comes from the inner buffer's bytes plus the 4-byte prefix.
                return buf.buffer.bytes.length + 4;
            }
            case 71: {
                ClipboardBlock clipboard = new ClipboardBlock(offset, data);
                value = clipboard;
                // Eight header bytes are counted on top of the clipboard bytes.
                return clipboard.bytes.length + 8;
            }
            case 72: {
                ItemUtils clsid = new ItemUtils(offset, data);
                value = clsid;
                return 16;
            }
            case 73: {
                VersionedStreamValue versioned = new VersionedStreamValue(offset, data);
                value = versioned;
                // Counts 16 fixed bytes, plus the 4-byte length and the bytes of the nested blob.
                return versioned.stream.blob.bytes.length + 4 + 16;
            }

            // Vectors: a 4-byte element count followed by the elements
            case 4098:
            case 4099:
            case 4100:
            case 4101:
            case 4102:
            case 4103:
            case 4104:
            case 4106:
            case 4107:
            case 4108:
            case 4112:
            case 4113:
            case 4114:
            case 4115:
            case 4116:
            case 4117:
            case 4126:
            case 4127:
            case 4160:
            case 4167:
            case 4168: {
                // The low 12 bits give the element type; for example, 4099 & 0xFFF = 3, so each
                // element is read as a type 3 value.
                short elementType = (short) (type & 0xFFF);
                VectorValue vector = new VectorValue(elementType);
                value = vector;
                long count = AbstractWidget.getUInt(offset, data);
                int pos = offset + 4;
                // The count is an unsigned 32-bit value; rejecting counts above Integer.MAX_VALUE
                // or above the bytes left keeps the element array from outgrowing the input.
                if (count > Integer.MAX_VALUE || count > (long) data.length - pos) {
                    throw new UnsupportedOperationException("Vector is too long -- " + count);
                }
                int length = (int) count;
                vector.values = new TypedPropertyValue[length];
                if (elementType == 12) {
                    for (int i = 0; i < length; i++) {
                        TypedPropertyValue tpv = new TypedPropertyValue();
                        // Each element supplies its own type in its first 2 bytes, and the
                        // reserved 2 bytes after it are read and ignored.
                        tpv.type = AbstractWidget.getShort(pos, data);
                        // reserved field
                        short blank = AbstractWidget.getShort(pos + 2, data);
                        // pos moves forward by the value's length plus the 4-byte type and
                        // reserved header; for example, a type 3 element moves it by 8.
                        pos += tpv.readValue(pos + 4, data) + 4;
                        vector.values[i] = tpv;
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        TypedPropertyValue tpv = new TypedPropertyValue(elementType);
                        pos += tpv.readValue(pos, data);
                        vector.values[i] = tpv;
                    }
                }
                // The total consumed is the distance from offset, so it includes the 4-byte count.
                return (pos - offset);
            }

            // Arrays: a header with the dimensions followed by the elements
            case 8194:
            case 8195:
            case 8196:
            case 8197:
            case 8198:
            case 8199:
            case 8200:
            case 8202:
            case 8203:
            case 8204:
            case 8206:
            case 8208:
            case 8209:
            case 8210:
            case 8211:
            case 8214:
            case 8215: {
                ArrayValue cont = new ArrayValue();
                value = cont;
                cont.header = new FontQueryResult(offset, data);

                ArrayDimension[] dims = (ArrayDimension[]) cont.header.dimensions;
                // The header is 8 bytes plus 8 per dimension; for example, 2 dimensions put the
                // first element at offset + 24.
                int pos = offset + 8 + dims.length * 8;
                long numElement = 1;
                for (ArrayDimension dim : dims) {
                    // The element count is the product of the dimension sizes, for example 3 × 4 =
                    // 12; the long product is checked below for overflow into negatives and for
                    // more elements than bytes remain.
                    numElement *= dim.size;
                }

                if (numElement > Integer.MAX_VALUE || numElement < 0
                        || numElement > (long) data.length - pos) {
                    throw new UnsupportedOperationException("Sorry, but POI can't store " +
                            "array of properties with size of " + numElement +
                            " in memory");
                }
                TypedPropertyValue[] vals = new TypedPropertyValue[(int)numElement];
                // This local variable hides the field, so elements use the header's element type
                // rather than the low bits of this.type.
                int type = cont.header.elementType;
                if (type == 12) {
                    for (int i = 0; i < vals.length; i++) {
                        TypedPropertyValue tpv = new TypedPropertyValue();
                        int structOffset = 0;
                        tpv.type = AbstractWidget.getShort(pos + structOffset, data);
                        structOffset += 2;
                        // reserved field
                        int blank = AbstractWidget.getShort(pos + structOffset, data);
                        structOffset += 2;

                        structOffset += tpv.readValue(pos + structOffset, data);
                        // A type 12 entry moves pos by its 4-byte header plus its value length,
                        // with no alignment padding.
                        pos += structOffset;
                    }
                } else {
                    for (int i = 0; i < vals.length; i++) {
                        TypedPropertyValue tpv = new TypedPropertyValue(type);
                        int structOffset = tpv.readValue(pos, data);
                        // Align to 4 bytes
                        if ((structOffset&0x03) != 0) {
                            // For example, an element that reports 2 bytes is padded to 4, and one
                            // that reports 6 is padded to 8; sizes already aligned stay as they
                            // are.
                            structOffset += 4 - (structOffset & 0x03);
                        }
                        pos += structOffset;
                    }
                }
                return (pos - offset);
            }
        }

        // Bad type
        throw new UnsupportedOperationException("Unknown (possibly, incorrect) TypedPropertyValue type: " + type);
    }
}
