package unnamed;

/** The parser of one message type, told apart by its number. */
public class ParserFactory implements ProtoParser {
    public final int kind;

    public ParserFactory(int kind) {
        this.kind = kind;
    }
}
