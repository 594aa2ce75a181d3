/*
 * A GL program with a single float uniform for sharpness. setParam scales a 0–100 slider value to
 * 0–1, onInit looks up the uniform once the program exists, and each onDraw uploads the current
 * value.
 */
package quanodor;

import android.content.Context;
import android.opengl.GLES20;

/** Sharpens the image by the given amount (0 none); its shader is the one named at construction. */
public class SharpenFilter extends GlProgram {
    private final String shader;
    public float sharpness = 0.5f;
    private int sharpnessLocation;

    public SharpenFilter(Context context, String shader) {
        this.shader = shader;
    }

    @Override
    public void setParam(String name, float progress) {
        // The name argument is ignored. For example, progress 50 gives 0.5, the starting value.
        sharpness = progress / 100f;
    }

    @Override
    public String describe() {
        return shader;
    }

    @Override
    public void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(sharpnessLocation, sharpness);
    }
}
