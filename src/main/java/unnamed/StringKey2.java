/*
 * Key tag that is equal only to another StringKey2 with the same name and index.
 */
package unnamed;

public final class StringKey2
        extends StringTag
{
    @Override
    public final boolean equals(Object obj) {
        // Instances of other StringTag subclasses never compare equal, even when their fields
        // match.
        if ((obj instanceof StringKey2)) {
            StringKey2 localStringPreferenceKey = (StringKey2) obj;
            return (name.equals(localStringPreferenceKey.name)) && (index == localStringPreferenceKey.index);
        }
        return false;
    }

    public StringKey2(String paramString) {
        super(paramString);
    }
}
