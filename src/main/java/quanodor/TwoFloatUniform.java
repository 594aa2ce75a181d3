/*
 * Shader program wrapper whose source embeds the integer sourceValue between two fixed text
 * pieces, and which drives two float uniforms. Both locations are looked up after the base init,
 * and both values are uploaded before every draw.
 */
package quanodor;

import android.opengl.GLES20;

public class TwoFloatUniform extends GlProgram {

    public float firstValue;

    public float secondValue;

    public int sourceValue;

    public int firstLocation;

    public int secondLocation;

    /**
     * Changes only firstValue; secondValue can be changed only through its public field or the
     * three-argument constructor.
     */
    public void setValue(float firstValue) {
        this.firstValue = firstValue;
    }

    public TwoFloatUniform(int sourceValue, float firstValue) {
        this.firstValue = firstValue;
        this.sourceValue = sourceValue;
        // The two-argument form sets the second uniform to zero, so (2, 1.5f) uploads 1.5 and 0.0.
        this.secondValue = 0.0f;
    }

    public TwoFloatUniform(int sourceValue, float firstValue, float secondValue) {
        this.firstValue = firstValue;
        this.sourceValue = sourceValue;
        this.secondValue = secondValue;
    }

    @Override
    public String getShaderSource() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        // Appends the integer as decimal text, so a sourceValue of 2 becomes "2" in the shader
        // source.
        sb.append(this.sourceValue);
        sb.append(StringDecryptor.decrypt(""));
        return sb.toString();
    }

    @Override
    public void onInit() {
        super.onInit();
        this.firstLocation = GLES20.glGetUniformLocation(this.programId, StringDecryptor.decrypt(""));
        this.secondLocation = GLES20.glGetUniformLocation(this.programId, StringDecryptor.decrypt(""));
    }

    @Override
    public void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(this.firstLocation, this.firstValue);
        // Both uniforms are sent on every draw, so edits to either public field show up on the
        // next frame.
        GLES20.glUniform1f(this.secondLocation, this.secondValue);
    }
}
