/*
 * Three shared constants name the output prefix kinds; toString returns the name and, with no
 * equals override, instances compare by identity.
 */
package unnamed;

/** Possible output prefix types.  Immutable. */
public final class PrefixVariant {

    public static final PrefixVariant TINK = new PrefixVariant("TINK");

    public static final PrefixVariant CRUNCHY = new PrefixVariant("CRUNCHY");

    public static final PrefixVariant NO_PREFIX = new PrefixVariant("NO_PREFIX");
    public final String name;

    public PrefixVariant(String name) {
    	this.name = name;
    }

    @Override
    public final String toString(){ 
    	return name;
    }
}
