/*
 * Two-pass filter group in which the first pass gets a horizontal step and the second a vertical
 * step, each computed from a subclass ratio and the output size, plus a shared height/width aspect
 * value. It relies on filters 0 and 1 existing. The steps are recomputed before every draw and on
 * each size change.
 */
package quanodor;

import android.opengl.GLES20;

public class TwoFilterPass extends IntermediateFilterGroup {

    int handle0;

    int handle1;

    public float aspectRatio;

    @Override
    public void onInit() {
        super.onInit();
        handle0 = GLES20.glGetUniformLocation((
                filters.get(0)).getProgram(),
                StringDecryptor.decrypt(""));
        handle1 = GLES20.glGetUniformLocation((
                filters.get(1)).getProgram(),
                StringDecryptor.decrypt(""));
    }

    @Override
    protected void onDrawPrepare() {
        super.onDrawPrepare();
        updateUniforms();
    }

    /**
     * Locations are looked up again on every call. With a 720×1280 output and both ratios at 1,
     * pass one gets (1/720, 0) and pass two gets (0, 1/1280). The horizontal step uses
     * getHeightRatio, and the vertical step uses getWidthRatio.
     */
    protected void updateUniforms() {
        float heightRatio = this.getHeightRatio();
        GlFilter filter = this.filters
                .get(0);
        int horizontalHandle = GLES20.glGetUniformLocation(filter.getProgram(),
                StringDecryptor.decrypt(""));
        int verticalHandle = GLES20.glGetUniformLocation(filter.getProgram(),
                StringDecryptor.decrypt(""));
        GlFilter firstFilter = filter;
        firstFilter.setFloat(horizontalHandle, heightRatio / outputWidth);
        firstFilter.setFloat(verticalHandle, 0.0F);
        float widthRatio = this.getWidthRatio();
        GlFilter secondFilter = filters
                .get(1);
        int secondHorizontalHandle = GLES20.glGetUniformLocation(secondFilter.getProgram(),
                StringDecryptor.decrypt(""));
        int secondVerticalHandle = GLES20.glGetUniformLocation(secondFilter.getProgram(),
                StringDecryptor.decrypt(""));
        secondFilter.setFloat(secondHorizontalHandle, 0.0F);
        secondFilter.setFloat(secondVerticalHandle, widthRatio / outputHeight);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        this.updateUniforms();
        // For 720×1280 this is 1280/720 ≈ 1.78. Float division means a zero width yields Infinity,
        // or NaN if both sizes are zero, rather than an exception.
        aspectRatio = (float) height / (float) width;
        filters.get(0).setFloat(handle0, aspectRatio);
        filters.get(1).setFloat(handle1, aspectRatio);
    }

    public float getWidthRatio() {
        return 1.0F;
    }

    public float getHeightRatio() {
        return 1.0F;
    }

}
