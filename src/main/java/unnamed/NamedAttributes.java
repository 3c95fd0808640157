/*
 * Collects a name and an optional attribute map, then builds a FieldName from them. The map is
 * created on the first putCallback; build copies it into an unmodifiable map, so later puts never
 * alter FieldNames already built.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NamedAttributes
{

    public final String name;

    public Map attributes;

    /**
     * Every kind leaves attributes null; kind only selects which branch assigns the name.
     */
    public NamedAttributes(final String name, final int kind)
    {
        if (kind != 1)
        {
            this.name = name;
            return;
        }
        this.attributes = null;
        this.name = name;
    }

    public NamedAttributes(final String name, final HashMap attributes)
    {
        this.name = name;
        this.attributes = attributes;
    }

    public final void putCallback(final Callback callback)
    {
        if (this.attributes == null) this.attributes = new HashMap();
        // The entry is keyed by the CallbackKey class, so a second callback replaces the first.
        this.attributes.put(CallbackKey.class, callback);
    }

    public FieldName build()
    {
        final Map attributes;
        if (this.attributes == null)
        {
            attributes = Collections.emptyMap();
        }
        else
        {
            attributes = Collections.unmodifiableMap(new HashMap(this.attributes));
        }
        return new FieldName(name, attributes);
    }

    public String getName()
    {
        return name;
    }

    public Map getAttributes()
    {
        return attributes;
    }

}
