package unnamed;

/** Information about the logging client. */
public class ClientInfoWrapper {
}
