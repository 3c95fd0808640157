/*
 * Answers message-info lookups by asking a list of factories, in array order, whether each
 * supports a type, and using the first one that does.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageFactory {
    public final MessageFactory[] factories;

    public CompositeMessageInfoFactory(MessageFactory... factories) {
        this.factories = factories;
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> messageType) {
        // Only indexes 0 and 1 are visited, so the array needs at least two entries; a type that
        // neither supports ends in UnsupportedOperationException.
        for (int i = 0; i < 2; i++) {
            MessageFactory factory = this.factories[i];
            if (factory.isSupported(messageType)) {
                return factory.messageInfoFor(messageType);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(messageType.getName()));
    }

    @Override
    public final boolean isSupported(Class<?> messageType) {
        // Runs the same two-entry scan, telling whether messageInfoFor would find a factory.
        for (int i = 0; i < 2; i++) {
            if (this.factories[i].isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }
}
