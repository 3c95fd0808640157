/*
 * On class load, builds the four shared serializer, parser, encoder and decoder objects for
 * XChaCha20-Poly1305 keys in the Tink library. The parser and decoder are bound to the key's type
 * URL, while the serializer and encoder are bound to the parameter and key classes.
 */
package unnamed;

public abstract class KeyTemplates2 {
    public static final ParamsSerializer keyManager;
    public static final ParamsParser keyTemplate;
    public static final KeyEncoder keyTypeManager;
    public static final KeyDecoder keyParamsFormat;

    static {
        TypeUrlBytes typeUrl =
                AsciiBytes.fromString("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyManager =
                new ParamsSerializer(XChaChaParams.class);
        keyTemplate =
                new ParamsParser(typeUrl);
        keyTypeManager =
                new KeyEncoder(XChaChaKey.class);
        keyParamsFormat = new KeyDecoder(KeyDecodeFunction.INSTANCE, typeUrl);
    }
}
