package unnamed;

/** Receives a name and a value from an ad (ads SDK interface). */
public interface StringPairConsumer {
}
