/*
 * Blends two ARGB colours packed as Integers by turning red, green and blue into linear light with
 * a 2.2 power, interpolating there, and converting back with the 1/2.2 power; alpha is blended
 * linearly. One shared INSTANCE serves all callers, since the class keeps no state.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class GammaArgbEvaluator implements TypeEvaluator
{

    public static final GammaArgbEvaluator INSTANCE;
    static
    {
        INSTANCE = new GammaArgbEvaluator();
    }

    // TypeEvaluator Implementation

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue)
    {
        // Values that are not Integers fail here with ClassCastException.
        int a = (Integer) startValue;
        int b = (Integer) endValue;
        //Extract the alpha, red, green, blue components, and convert each value
        // to a linear scale (0-1):
        float a1 = (( a >> 24 ) & 0xff)/255f;
        float a2 = (( b >> 24 ) & 0xff)/255f;
        float r1 = (float) Math.pow(( ( a >> 16 ) & 0xff )/255f,2.2);
        float r2 = (float) Math.pow(( ( b >> 16 ) & 0xff )/255f,2.2);
        float g1 = (float) Math.pow(( ( a >> 8 ) & 0xff )/255f,2.2);
        float g2 = (float) Math.pow(( ( b >> 8 ) & 0xff )/255f,2.2);
        float b1 = (float) Math.pow(( ( a ) & 0xff )/255f,2.2);
        float b2 = (float) Math.pow(( ( b ) & 0xff )/255f,2.2);
        //Interpolate the colours:
        float a3 = a1 + fraction * ( a2 - a1 );
        float r3 = r1 + fraction * ( r2 - r1 );
        float g3 = g1 + fraction * ( g2 - g1 );
        float b3 = b1 + fraction * ( b2 - b1 );
        //Scale up and gamma correct the result between 0-255:
        int a4 = Math.round( a3 * 255f );
        // Example: black to white at fraction 0.5 gives 0.5 in linear space, and 255 × 0.5^(1/2.2)
        // ≈ 186, so the midpoint is 0xBA grey rather than 0x80.
        int r4 = Math.round( 255f *
                (float) Math.pow(r3, 0.45454545454545453)
        );
        int g4 = Math.round( 255f *
                (float) Math.pow(g3, 0.45454545454545453)
        );
        int b4 = Math.round( 255f *
                (float) Math.pow(b3, 0.45454545454545453)
        );
        //Return new colour:
        return a4 << 24 |r4 << 16 | g4 << 8 | b4;
    }

}
