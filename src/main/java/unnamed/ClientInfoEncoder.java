/*
 * Writes a client-info object as two named fields, clientType and androidClientInfo, into an
 * encoder context. The shared INSTANCE and both FieldName keys are built once, when the class
 * loads.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements Encoder
{
    public static final ClientInfoEncoder INSTANCE;
    public static final FieldName clientTypeKey;
    public static final FieldName androidClientInfoKey;
    
    static {
        INSTANCE = new ClientInfoEncoder();
        clientTypeKey = FieldName.of("clientType");
        androidClientInfoKey = FieldName.of("androidClientInfo");
    }
    
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        final ClientInfoWrapper clientInfoWrapper = (ClientInfoWrapper)o;
        final EncoderContext encoderContext = (EncoderContext)o2;
        // Both arguments are cast without checks, so a wrapper that is not a ClientInfoHolder
        // throws ClassCastException before any field is added.
        final ClientInfoHolder clientInfoHolder = (ClientInfoHolder)clientInfoWrapper;
        encoderContext.add(ClientInfoEncoder.clientTypeKey, clientInfoHolder.clientType);
        encoderContext.add(ClientInfoEncoder.androidClientInfoKey, clientInfoHolder.androidClientInfo);
    }
}
