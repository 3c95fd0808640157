/*
 * Five shared constants name the hash algorithms; toString returns the name, and without an equals
 * override instances compare by identity, so only the same constant matches itself.
 */
package unnamed;

/** Possible hash types.  Immutable. */
public final class HashType {
	public static final HashType SHA1 = new HashType("SHA1");
    public static final HashType SHA224 = new HashType("SHA224");
    public static final HashType SHA256 = new HashType("SHA256");
    public static final HashType SHA384 = new HashType("SHA384");
    public static final HashType SHA512 = new HashType("SHA512");
    public final String name;

    public HashType(String name) {
    	this.name = name;
    }

    @Override
    public final String toString(){
    	return name;
    }
}
