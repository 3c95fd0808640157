package unnamed;

public final class ConstantHolder {
    public static final int NONE;

    public final BaseLabelProvider delegate;

    static {
        NONE = 0;
        // Created only for its side effects during class initialization.
        new Initializer(7);
    }

    public ConstantHolder(final BaseLabelProvider delegate) {
        this.delegate = delegate;
    }
}
