/*
 * Exposes one shared Utf8Codec, built with argument 0, as a constant.
 */
package unnamed;

public interface AudioConstants {
    public static final Utf8Codec DEFAULT_INSTANCE = new Utf8Codec(0);
}
