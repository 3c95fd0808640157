/*
 * Sortable, cloneable key made of a string, an optional list of KeyPart children and a small flags
 * byte. The string constructor records the length and sets UNICODE_FLAG when any character is
 * above 0xFF. Keys are ordered by text first, then by children. A key with no list sorts after one
 * that has a list; shorter lists come first; then each child is compared by order, then tiebreak.
 * equals also checks length and flags, and hashCode adds the length to the text's hash.
 */
package unnamed;

import java.util.ArrayList;

public final class TextKey implements Comparable<TextKey> {
    public static final FlagBit UNICODE_FLAG;
    public static final FlagBit THIRD_FLAG;
    public static final FlagBit SECOND_FLAG;

    static {
        // The native library is loaded before the flag bits are created, once when the class
        // loads.
        NativeLoader.load(TextKey.class);
        UNICODE_FLAG = FlagFactory.create(0x1);
        THIRD_FLAG = FlagFactory.create(0x8);
        SECOND_FLAG = FlagFactory.create(0x4);
    }

    public ArrayList<KeyPart> children;
    public byte flags;
    public short length;
    public String text;

    public TextKey() {
    }

    public TextKey(final String text) {
        this.text = text;
        this.length = (short)text.length();
        int n = 0;
        final int length = text.length();
        int i = 0;
        int n2;
        while (true) {
            n2 = n;
            if (i < length) {
                // The scan stops at the first character above 0xFF. For "café" every character is
                // at most 0xFF, so the flag is cleared.
                if (text.charAt(i) > '\u00ff') {
                    n2 = 1;
                    break;
                }
                ++i;
            }
            else {
                break;
            }
        }
        final FlagBit flag = TextKey.UNICODE_FLAG;
        // Only the UNICODE bit changes; the other bits in flags keep their values.
        this.flags = (byte)(n2 != 0 ? this.flags | flag.mask : this.flags & ~flag.mask);
    }

    public final int compareKeys(final TextKey textKey) {
        final int compareTo = this.text.compareTo(textKey.text);
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.children == null && textKey.children == null) {
            return 0;
        }
        // A key without children sorts after one with children, even when that list is empty.
        if (this.children == null && textKey.children != null) {
            return 1;
        }
        if (this.children != null && textKey.children == null) {
            return -1;
        }
        final int size = this.children.size();
        if (size != textKey.children.size()) {
            // Differing child counts order by count; for example, 2 children against 3 gives -1.
            return size - textKey.children.size();
        }
        for (int i = 0; i < size; ++i) {
            final KeyPart child = this.getChild(i);
            final KeyPart child2 = textKey.getChild(i);
            child.getClass();
            final int result;
            // Children compare by order first and use tiebreak only when the orders match. For
            // orders 3 and 3 with tiebreaks 1 and 4, the result is -3.
            if (child.order == child2.order && child.tiebreak == child2.tiebreak) {
                result = 0;
            }
            else if (child.order == child2.order) {
                result = child.tiebreak - child2.tiebreak;
            }
            else {
                result = child.order - child2.order;
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public final KeyPart getChild(final int n) {
        // Returns null both when there is no list and when n is out of range.
        if (this.children == null) {
            return null;
        }
        if (n >= 0 && n < this.children.size()) {
            return this.children.get(n);
        }
        return null;
    }

    @Override
    public final Object clone() {
        final TextKey textKey = new TextKey();
        textKey.length = this.length;
        textKey.flags = this.flags;
        textKey.text = this.text;
        if (this.children != null) {
            // Each KeyPart is rebuilt from its order and tiebreak into a new list, so changing the
            // clone's children leaves this key's list alone.
            textKey.children = new ArrayList<KeyPart>();
            for (final KeyPart keyPart : this.children) {
                textKey.children.add(new KeyPart(keyPart.order, keyPart.tiebreak));
            }
        }
        return textKey;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof TextKey)) {
            return false;
        }
        final TextKey textKey = (TextKey)o;
        if (this.length != textKey.length || this.flags != textKey.flags || !this.text.equals(textKey.text)) {
            return false;
        }
        if (this.children == null && textKey.children == null) {
            return true;
        }
        if ((this.children == null && textKey.children != null) || (this.children != null && textKey.children == null)) {
            return false;
        }
        final int size = this.children.size();
        if (size != textKey.children.size()) {
            return false;
        }
        for (int i = 0; i < size; ++i) {
            if (!this.getChild(i).equals(textKey.getChild(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // A null text contributes 0, so hashCode works on keys made by the empty constructor.
        if (this.text != null) {
            hashCode = this.text.hashCode();
        }
        else {
            hashCode = 0;
        }
        return this.length + hashCode;
    }

    @Override
    public final String toString() {
        // Returns null for a key made by the empty constructor.
        return this.text;
    }

    @Override
    public final int compareTo(final TextKey textKey) {
        return this.compareKeys(textKey);
    }
}
