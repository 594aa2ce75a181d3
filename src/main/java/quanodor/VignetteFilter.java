/*
 * An OpenGL pass that sends its fall-off start and end to the shader as two float uniforms on
 * every draw. The constructor maps integer tenths onto distances, and setParam remaps a progress
 * value for the position key. onInit must run before onDraw, so that the uniform locations exist.
 */
package quanodor;

import android.content.Context;
import android.opengl.GLES20;

/** Darkens the edges: start and end of the fall-off in tenths of the distance from the centre. */
public class VignetteFilter extends GlProgram {
    public float start;
    public float end;
    private int startLocation;
    private int endLocation;

    public VignetteFilter(Context context, int start, int end) {
        // For example, start 2 and end 3 give 0.5 and 0.85.
        this.start = start / 10f + 0.3f;
        this.end = end / 10f + 0.55f;
    }

    @Override
    public void setParam(String name, float progress) {
        if (name.equals(FilterParams.keyPosition)) {
            // A progress of 6 gives start 0.5 and end 0.75; the band between them always stays
            // 0.25 wide here.
            start = progress / 20f + 0.2f;
            end = start + 0.25f;
        }
    }

    @Override
    public String describe() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onInit() {
        super.onInit();
        startLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        endLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(startLocation, start);
        GLES20.glUniform1f(endLocation, end);
    }
}
