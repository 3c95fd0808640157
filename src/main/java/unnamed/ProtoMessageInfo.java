/*
 * Keeps a message, its info string and object table, and decodes a flags integer from the string's
 * leading characters.
 */
package unnamed;

public final class ProtoMessageInfo implements ProtoSchemaInfo {
    public final ProtoMessage messageInfo;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public ProtoMessageInfo(ProtoMessageBase eu, String str, Object[] objArr) {
        this.messageInfo = (ProtoMessage) eu;
        this.info = str;
        this.objects = objArr;
        // A first char below 0xD800 is the whole flags value; an empty string throws
        // StringIndexOutOfBoundsException here.
        char charAt = str.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Characters at or above 0xD800 carry 13 bits each of a longer value
        int i = charAt & 8191;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            char charAt2 = str.charAt(i3);
            if (charAt2 >= 55296) {
                i |= (charAt2 & 8191) << i2;
                i2 += 13;
                i3 = i4;
            } else {
                // The first char below 0xD800 ends the run and supplies the top bits; for example
                // chars 0xE001 then 0x0002 give 1 | (2 << 13) = 16385.
                this.flags = i | (charAt2 << i2);
                return;
            }
        }
    }

    public final ProtoMessage getMessageInfo() {
        return this.messageInfo;
    }

    public final int getSyntax() {
        // Bit 0 of flags picks the result: set gives 1, clear gives 2.
        return (this.flags & 1) != 0 ? 1 : 2;
    }

    public final String getInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }
}
