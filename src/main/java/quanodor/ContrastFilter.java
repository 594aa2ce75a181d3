/*
 * Keeps the scale, contrast and offset values of a GL program. They are set directly or mapped
 * from slider progress in setParam, keyed on FilterParams names. onInit looks up the uniform
 * locations after the base class has set up the program, and onDraw uploads the current values
 * after the base draw setup.
 */
package quanodor;

import android.opengl.GLES20;

/** Contrast around mid grey, with a scale and an offset of the result. */
public class ContrastFilter extends GlProgram {
    public float scale = 1f;
    public float contrast = 1f;
    public float offset;
    private int scaleLocation;
    private int contrastLocation;
    private int offsetLocation;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void setParam(String name, float progress) {
        if (name.equals(FilterParams.keyGlow)) {
            // Linear mapping: progress 5 gives 1.0, which matches the default, and progress 0
            // gives 0.5.
            contrast = progress * 0.1f + 0.5f;
        } else if (name.equals(FilterParams.keySaturation)) {
            // Progress 5 gives 1.0, which matches the default scale.
            scale = progress * 0.2f;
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
        // Must come first because the lookups below read the program handle.
        super.onInit();
        scaleLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        contrastLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        offsetLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(scaleLocation, scale);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(offsetLocation, offset);
    }
}
