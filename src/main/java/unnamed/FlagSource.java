package unnamed;

/**
 * Base class whose defaults report false for isEnabled and for matches on any array.
 */
public abstract class FlagSource {
    public boolean isEnabled() {
        return false;
    }
    
    public boolean matches(final int[] values) {
        return false;
    }
}
