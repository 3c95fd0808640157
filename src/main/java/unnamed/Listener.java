package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

import androidx.core.content.res.ComplexColorCompat;

/** A colour from a resource: a plain colour, a colour state list or a gradient shader. */
public class Listener {
    public final Shader shader;
    public final ColorStateList colorStateList;
    public int color;

    public Listener(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    public static Listener inflate(Resources resources, int id, Resources.Theme theme) {
        ComplexColorCompat complex = ComplexColorCompat.inflate(resources, id, theme);
        return new Listener(complex.getShader(), null, complex.getColor());
    }
}
