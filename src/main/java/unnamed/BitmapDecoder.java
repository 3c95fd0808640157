/*
 * Decodes the bytes of a ByteResult through the DecodeSource, using BitmapFactory options built on
 * each call from the density, the RGB_565 preference and two ConfigHolder2 registry settings.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDecoder implements Transform {
    public final DecodeSource decoder;
    public final double density;
    public final boolean preferRgb565;

    public BitmapDecoder(DecodeSource decoder, double density, boolean preferRgb565) {
        this.decoder = decoder;
        this.density = density;
        this.preferRgb565 = preferRgb565;
    }

    @Override
    public Object transform(Object arg) {
        ByteResult byteResult = (ByteResult) arg;
        byte[] bytes = byteResult.bytes;
        return this.decoder.decode(bytes, this.decodeOptions(bytes));
    }

    private BitmapFactory.Options decodeOptions(byte[] bytes) {
        BitmapFactory.Options factory = new BitmapFactory.Options();
        // inDensity is 160 times the density; for example, a density of 2.0 gives 320.
        factory.inDensity = (int) (160.0 * this.density);
        // RGB_565 is requested only when preferRgb565 is true.
        if (this.preferRgb565) {
            factory.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        if ((Boolean) ConfigHolder2.INSTANCE.registry.get(ConfigKeys2.SAMPLE_SIZE_FLAG)) {
            // When the flag is on, a first decode with inJustDecodeBounds reads only outWidth and
            // outHeight; the flag is then reset so the caller's decode produces pixels.
            factory.inJustDecodeBounds = true;
            this.decoder.decode(bytes, factory);
            factory.inJustDecodeBounds = false;
            int requested = factory.outWidth * factory.outHeight;
            // A zero or negative product leaves inSampleSize at its default.
            if (requested > 0) {
                int limit = (Integer) ConfigHolder2.INSTANCE.registry.get(ConfigKeys2.SAMPLE_SIZE_LIMIT);
                // Chooses a power-of-two sample size, and the limit must be non-zero because it is
                // a divisor. With 4,000,000 pixels and a limit of 1,000,000: 3,999,999 / 1,000,000
                // = 3, numberOfLeadingZeros(3) = 30, (33 - 30) / 2 = 1, so inSampleSize = 2, which
                // quarters the pixel count. Any count up to the limit gives 0, leading zeros 32,
                // and a size of 1.
                factory.inSampleSize =
                        1 << (33 - Integer.numberOfLeadingZeros((requested - 1) / limit)) / 2;
            }
        }
        return factory;
    }
}
