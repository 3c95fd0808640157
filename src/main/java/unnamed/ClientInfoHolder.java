package unnamed;

/** The client's type and its Android details. */
public class ClientInfoHolder extends ClientInfoWrapper {
    public Object clientType;
    public Object androidClientInfo;
}
