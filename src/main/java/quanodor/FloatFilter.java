/*
 * Passes one float uniform to the shader program and sends it again before every draw.
 */
package quanodor;

import android.opengl.GLES20;

public class FloatFilter extends GlFilter {
    public static final String SHADER_SOURCE =
            StringDecryptor.decrypt("");
    private int uniformHandle;
    private float floatValue;

    @Override
    public void onInit() {
        super.onInit();
        uniformHandle = GLES20.glGetUniformLocation(getProgram(),
                StringDecryptor.decrypt(""));
    }

    @Override
    public void onDrawPrepare() {
        super.onDrawPrepare();
        // Resending here means a value set before onInit, when uniformHandle had not been looked
        // up yet, still reaches the program once drawing starts.
        setValue(this.floatValue);
    }

    public void setValue(float value) {
        this.floatValue = value;
        setFloat(this.uniformHandle, this.floatValue);
    }
}
