package unnamed;

/** An update handed to Ac listeners. */
public class Ur {
}
