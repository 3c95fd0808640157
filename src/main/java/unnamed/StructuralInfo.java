package unnamed;

/**
 * Holds a message's default instance together with its encoded field info and objects.
 *
 */
public final class StructuralInfo implements SchemaInfo {

    /** The default instance of the message type. */
    public final ProtoMessage defaultInstance;

    /** Flags decoded from the leading characters of the info string. */
    public final int flags;

    /** Encoded field info of the message. */
    public final String info;

    /** Objects referenced by the encoded info. */
    public final Object[] objects;

    public StructuralInfo(
            ProtoBaseMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;

        // characters at or above 0xD800 each carry 13 more bits of the flags
        char c0 = info.charAt(0);
        if (c0 < '\ud800') {
            this.flags = c0;
            return;
        }

        int result = c0 & 0x1fff;
        int shift = 13;
        for (int i = 1; ; i++) {
            c0 = info.charAt(i);
            if (c0 < '\ud800') {
                break;
            }
            result |= (c0 & 0x1fff) << shift;
            shift += 13;
        }
        this.flags = result | (c0 << shift);
    }

    public final ProtoMessage getDefaultInstance() {
        return defaultInstance;
    }

    /** Returns 1 when the lowest flag bit is set, otherwise 2. */
    public final int getSyntax() {
        return ((flags & 1) == 1)
                ? 1
                : 2;
    }

    public final String getInfo() {
        return info;
    }

    public final Object[] getObjects() {
        return objects;
    }
}
