package quanodor;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorSpec {
    private static final String TAG = StringDecryptor.decrypt("");
    
    private final Shader shader;
    private final ColorStateList colorStateList;
    private int color;
    
    private ColorSpec(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /**
     * Get the resolved Shader, if available.
     */
    public Shader getShader() {
        return shader;
    }

    /**
     * Get the resolved Color.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Returns true if this is non-solid color (gradient, etc).
     */
    public boolean hasShader() {
        return shader != null;
    }
    
    /**
     * Returns true if this spec has state-dependent colors.
     */
    public boolean isStateful() {
        return (shader == null) && (colorStateList != null) && colorStateList.isStateful();
    }

    /**
     * Set the state (i.e. "enabled/pressed/focused/...") for this spec.
     * If the spec has state-dependent colors, the color will be updated
     * based on the current state.
     */
    public boolean updateState(int[] state) {
        if (isStateful()) {
            // Pick a state-dependent color.
            int newColor = colorStateList.getColorForState(state, colorStateList.getDefaultColor());
            if (newColor != color) {
                color = newColor;
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if this spec is set (solid or shader based).
     */
    public boolean hasValue() {
        return hasShader() || color != 0;
    }
    
    /**
     * Loads a ColorSpec from an XML resource.
     *
     * @return the resolved color specification, or null if the resource couldn't be parsed.
     */
    public static ColorSpec load(Resources res, int resId, Resources.Theme theme) {
        try {
            // Attempt to load the colorSpec as a shader or a color state list.
            return parseXml(res, resId, theme);
        } catch (Exception e) {
            Log.e(TAG, StringDecryptor.decrypt(""), e);
            return null;
        }
    }
    

    static ColorSpec fromShader(Shader shader) {
        return new ColorSpec(shader, null, 0);
    }
    
    
    static ColorSpec fromColorStateList(ColorStateList csl) {
        return new ColorSpec(null, csl, csl.getDefaultColor());
    }

    static ColorSpec fromColor(int color) {
        return new ColorSpec(null, null, color);
    }

    
    private static ColorSpec parseXml(Resources res, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlPullParser parser  = res.getXml(resId);
        AttributeSet  attrset = Xml.asAttributeSet(parser);

        int type;
        while ((type=parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException(StringDecryptor.decrypt(""));
        }

        String name = parser.getName();
        // The root tag is matched by its hash code first, then by its name.
        if (name.hashCode() == 89650992 && name.equals(StringDecryptor.decrypt(""))) {
            return fromShader(GradientInflater.createFromXml(res, parser, attrset, theme));
        } else if (name.hashCode() == 1191572447 && name.equals(StringDecryptor.decrypt(""))) {
            return fromColorStateList(ColorStateListParser.parseRoot(res, parser, attrset, theme));
        }
        throw new XmlPullParserException(parser.getPositionDescription() + StringDecryptor.decrypt("") + name);
    }
    
}
