/*
 * Holds a message's schema objects and text, and decodes a flags integer from the text's leading
 * characters; getSyntax reports that integer's lowest bit as 1 or 2.
 */
package unnamed;

public final class EncodedMessageInfo implements SchemaInfo {
    public final MessageModel info;
    public final String text;
    public final Object[] objects;
    public final int flags;

    public EncodedMessageInfo(MessageBase message, String text, Object[] objects) {
        this.info = message;
        this.text = text;
        this.objects = objects;
        char first = text.charAt(0);
        // A first char below 0xD800 is the whole value.
        if (first < '\ud800') {
            this.flags = first;
            return;
        }

        // larger values are spread over several chars, 13 bits per char
        int value = first & 0x1FFF;
        int shift = 13;
        int index = 1;
        char next;
        while (true) {
            int nextIndex = index + 1;
            next = text.charAt(index);
            if (next < '\ud800') {
                break;
            }

            value |= (next & 0x1FFF) << shift;
            shift += 13;
            index = nextIndex;
        }

        // The terminating char below 0xD800 supplies the highest bits in full. Example: the chars
        // 0xE005 then 0x0003 give 5 | 3 << 13 = 24581.
        this.flags = value | next << shift;
    }

    public final MessageModel getInfo() {
        return this.info;
    }

    public final int getSyntax() {
        return (this.flags & 1) == 1 ? 1 : 2;
    }

    public final String getText() {
        return this.text;
    }

    public final Object[] getObjects() {
        return this.objects;
    }
}
