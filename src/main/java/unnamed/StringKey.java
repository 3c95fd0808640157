/*
 * Key wrapping one String, equal to another StringKey exactly when their texts are equal, and
 * hashing like that text.
 */
package unnamed;

public final class StringKey implements Key
{
    public final String text;

    public StringKey(String text)
    {
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof StringKey)
        {
            StringKey other = (StringKey)obj;
            // text has to be non-null: equals and hashCode both dereference it.
            return this.text.equals(other.text);
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return text.hashCode();
    }

    @Override
    public final String toString()
    {
        return text;
    }
}
