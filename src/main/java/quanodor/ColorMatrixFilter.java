/*
 * Keeps the saturation and offset values of a GL program. The values are set directly or mapped
 * from slider progress in setParam. onInit looks up their uniform locations once the base class
 * has set up the program, and onDraw uploads the current values on every draw.
 */
package quanodor;

import android.opengl.GLES20;

/** Saturation and colour offset. */
public class ColorMatrixFilter extends GlProgram {
    public float saturation = 1f;
    public float offset;
    private int saturationLocation;
    private int offsetLocation;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void setParam(String name, float progress) {
        if (name.equals(FilterParams.keySaturation)) {
            // Progress maps linearly: 5 gives 1.0, which matches the field's default.
            saturation = progress * 0.2f;
        } else if (name.equals(FilterParams.keyBrightness)) {
            // Progress 5 gives 0 (5 * 0.06 - 0.3) and progress 0 gives -0.3.
            offset = progress * 0.06f - 0.3f;
        }
    }

    @Override
    public String describe() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onInit() {
        // Runs first because the location lookups read the program handle.
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        offsetLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(offsetLocation, offset);
    }
}
