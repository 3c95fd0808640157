package unnamed;

/** Takes the encoder of each class. */
public interface Registry {
    void registerEncoder(Class type, Object encoder);
}
