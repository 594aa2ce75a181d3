/*
 * Shader program wrapper with fixed source and one float uniform. The uniform's location is found
 * after the base init, and its value is sent before each draw.
 */
package quanodor;

import android.opengl.GLES20;

public class SingleFloatUniform extends GlProgram {

    public float value;

    public int valueLocation;

    public SingleFloatUniform(float value) {
        this.value = value;
    }

    @Override
    public String getShaderSource() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onInit() {
        super.onInit();
        this.valueLocation = GLES20.glGetUniformLocation(this.programId, StringDecryptor.decrypt(""));
    }

    @Override
    public void onPreDraw() {
        super.onPreDraw();
        // The field is read on every draw, so direct assignments to value apply from the next
        // frame.
        GLES20.glUniform1f(this.valueLocation, this.value);
    }
}
