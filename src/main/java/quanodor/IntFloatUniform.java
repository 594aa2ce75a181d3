/*
 * Shader program wrapper whose source embeds the integer sourceValue between two fixed text
 * pieces. Its float value is bound to one uniform looked up after the base init and uploaded
 * before every draw.
 */
package quanodor;

import android.opengl.GLES20;

public class IntFloatUniform extends GlProgram {

    public float value;

    public int sourceValue;

    public int valueLocation;

    public IntFloatUniform(int sourceValue, float value) {
        this.value = value;
        this.sourceValue = sourceValue;
    }

    /**
     * Only stores the value; it reaches GL at the next onPreDraw.
     */
    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String getShaderSource() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        // Appends the integer as decimal text, so a sourceValue of 3 becomes "3" in the shader
        // source.
        sb.append(this.sourceValue);
        sb.append(StringDecryptor.decrypt(""));
        return sb.toString();
    }

    @Override
    public void onInit() {
        super.onInit();
        this.valueLocation = GLES20.glGetUniformLocation(this.programId, StringDecryptor.decrypt(""));
    }

    @Override
    public void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(this.valueLocation, this.value);
    }
}
