/*
 * Mutable holder of a nullable timestamp and three nullable integer ids. clone makes a shallow
 * field copy, which is enough because Long and Integer are immutable.
 */
package unnamed;

public final class AddressRef implements Cloneable {
    public Long timestamp;
    public Integer primaryId;
    public Integer secondaryId;
    public Integer tertiaryId;

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (Exception e) {
            // If Object.clone throws, the caller gets null rather than an exception.
            return null;
        }
    }

    /**
     * The arguments come in a different order from the fields: the first goes to primaryId and the
     * second to timestamp.
     */
    public AddressRef(Integer num, Long l, Integer num2, Integer num3) {
        this.primaryId = num;
        this.timestamp = l;
        this.secondaryId = num2;
        this.tertiaryId = num3;
    }

    public AddressRef() {
    }
}
