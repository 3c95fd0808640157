/*
 * Wraps a String in a TaggedString with tag 1 and returns it through
 * ExternalStorage.immediateFuture; input that is not a String fails the cast.
 */
package unnamed;

public final class StringFutureMapper implements ThrowingFunction {
    public static final StringFutureMapper INSTANCE = new StringFutureMapper();

    @Override
    public final Pk0 apply(Object value) {
        return ExternalStorage.immediateFuture(new TaggedString((String)value, 1));
    }
}
