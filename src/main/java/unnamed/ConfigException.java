package unnamed;

public final class ConfigException extends Exception {

    /**
     * Creates a new exception with the specified message.
     *
     * @param message the detail message
     */
    public ConfigException(String message) {
        super(message);
    }
}
