/*
 * Inflates one of three drawable types from XML, chosen by the kind given at construction. 0 means
 * animated-selector, 1 means animated-vector, and any other value means plain vector. Every branch
 * catches any exception, logs it under its own tag and yields null instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

public final class DrawableInflateDelegate implements DrawableInflateStrategy {
    public final int kind;

    @Override
    public final Drawable inflate(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) {
        Object result;
        switch(this.kind) {
            case 0: {
                try {
                    // Unlike the other branches, this call passes the theme before the resources
                    // and the parser last, to match the createFromXml signature.
                    result = AnimatedSelectorInflater.createFromXml(context, theme, context.getResources(), attrs, parser);
                }
                catch(Exception exception) {
                    Log.e("AsldcInflateDelegate", "Exception while inflating <animated-selector>", exception);
                    result = null;
                }
                break;
            }
            case 1: {
                try {
                    Resources resources = context.getResources();
                    // This one is constructed with the context, unlike the vector branch, and then
                    // inflated in place.
                    AnimatedVectorImage animatedVectorImage = new AnimatedVectorImage(context);
                    animatedVectorImage.inflate(resources, parser, attrs, theme);
                    result = animatedVectorImage;
                }
                catch(Exception exception) {
                    Log.e("AvdcInflateDelegate", "Exception while inflating <animated-vector>", exception);
                    result = null;
                }
                break;
            }
            // Any kind other than 0 or 1, for example 2 or -1, lands here.
            default: {
                try {
                    Resources resources = context.getResources();
                    VectorImage vectorImage = new VectorImage();
                    vectorImage.inflate(resources, parser, attrs, theme);
                    result = vectorImage;
                }
                catch(Exception exception) {
                    Log.e("VdcInflateDelegate", "Exception while inflating <vector>", exception);
                    result = null;
                }
            }
        }
        // result is null after any failure, so callers must handle a null drawable.
        return (Drawable)result;
    }

    public DrawableInflateDelegate(int kind) {
        this.kind = kind;
    }
}
