/*
 * OpenGL filter that feeds two uniforms to its shader: a size vector derived from the output
 * dimensions and an opacity value picked from a fixed scale. The uniform locations are looked up
 * in onInit, and the size is refreshed on every output size change.
 */
package quanodor;

import android.content.Context;
import android.opengl.GLES20;

public class OpacityFilter extends GlFilter {
    public final static String TAG = StringDecryptor.decrypt("");

    private int sizeLocation;
    private int opacityLocation;
    private Context context = null;

    public OpacityFilter(Context context) {
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getDefaultName());
        this.context = context;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Looked up after super.onInit, so getProgram() is queried once the base initialisation
        // has run.
        sizeLocation = GLES20.glGetUniformLocation(getProgram(), StringDecryptor.decrypt(""));
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), StringDecryptor.decrypt(""));
    }

    private void setSize(float width, float height) {
        // Stores twice the reciprocal of each dimension; a 1080-wide output gives about 0.00185. A
        // zero size yields Infinity, because float division does not throw.
        setFloatVec2(sizeLocation, new float[]{2.0f / width, 2.0f / height});
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setSize(width, height);
    }

    /**
     * Levels 1 to 5 map to 1.0, 0.8, 0.6, 0.4 and 0.33. Any other value leaves the uniform
     * unchanged.
     */
    public void setOpacityLevel(int type) {
        switch (type) {
            case 1:
                setFloat(opacityLocation, 1.0f);
                break;
            case 2:
                setFloat(opacityLocation, 0.8f);
                break;
            case 3:
                setFloat(opacityLocation, 0.6f);
                break;
            case 4:
                setFloat(opacityLocation, 0.4f);
                break;
            case 5:
                setFloat(opacityLocation, 0.33f);
                break;
            default:
                break;
        }
    }

    private final static String getDefaultName() {
        return StringDecryptor.decrypt("");
    }

}
