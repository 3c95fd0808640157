package unnamed;

/** Builds a message. */
public class ProtoBuilder {
}
