package quanodor;

/**
 * Colour adjustment and placement of an edited layer: brightness, contrast and the three tool factors
 * (brightness, contrast, saturation; 0..2, 1 = unchanged), plus position, angle, scale, rotation and mirror scale.
 */
public class EditRendererBean {
    public float brightness = 1f;
    public float contrast = 1f;
    public float firstFactor = 1f;
    public float secondFactor = 1f;
    public float thirdFactor = 1f;
    public float x;
    public float y;
    public float angle;
    public float scale = 1f;
    public float rotation;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public EditRendererBean copy() {
        EditRendererBean bean = new EditRendererBean();
        bean.set(this);
        return bean;
    }

    public void set(EditRendererBean other) {
        if (other == null) {
            return;
        }
        brightness = other.brightness;
        contrast = other.contrast;
        firstFactor = other.firstFactor;
        secondFactor = other.secondFactor;
        thirdFactor = other.thirdFactor;
        x = other.x;
        y = other.y;
        angle = other.angle;
        scale = other.scale;
        rotation = other.rotation;
        scaleX = other.scaleX;
        scaleY = other.scaleY;
    }

    public void copyFrom(EditRendererBean other) {
        set(other);
    }

    /** Takes over the other bean's values; a null bean leaves this one as it is. */
    public void merge(EditRendererBean other) {
        set(other);
    }

    public RendererParams getParams() {
        RendererParams params = new RendererParams();
        params.set(this);
        params.horizontal = brightness;
        params.vertical = contrast;
        return params;
    }
}
