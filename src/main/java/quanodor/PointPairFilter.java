/*
 * Extends the two-pass group with three points, two floats and two integers, which are written
 * identically into both passes' programs. onInit classifies the pointB–pointC segment into a mode
 * and looks up every location in both programs. updateUniforms, which TwoFilterPass runs before
 * each draw and on size change, pushes the values. ratio scales the step offsets that
 * TwoFilterPass computes. The group needs at least two filters, and the fields are package-private
 * and set directly.
 */
package quanodor;

import android.graphics.PointF;
import android.opengl.GLES20;

public class PointPairFilter extends TwoFilterPass {
    public static final String VERTEX_SHADER_TEXT =
            StringDecryptor.decrypt("");

    public static final String FRAGMENT_SHADER_TEXT =
            StringDecryptor.decrypt("");

    PointF pointA;

    int firstPointHandle0;
    int firstPointHandle1;
    PointF pointB;
    int secondPointHandle0;
    int secondPointHandle1;
    PointF pointC;
    int thirdPointHandle0;
    int thirdPointHandle1;
    int mode;
    int modeHandle0;
    int modeHandle1;
    float floatA;
    int floatAHandle0;
    int floatAHandle1;
    float floatB;
    int floatBHandle0;
    int floatBHandle1;
    int direction;
    int typeHandle0;
    int typeHandle1;
    float ratio;

    int enabledHandle0;
    int enabledHandle1;

    /**
     * Classifies the segment from start to end. For (0.5,0.2)→(0.5,0.9) the x values match within
     * 1e-6, giving 1. For (0.1,0.4)→(0.8,0.4) it gives 2. If both coordinates differ it gives 3. A
     * null point gives 0. Equal points give 1, because x is tested first. The final 0 is reached
     * only when a coordinate is NaN, since every comparison is then false.
     */
    private int computeMode(PointF start, PointF end) {
        if (start == null || end == null) {
            return 0;
        }
        if (Math.abs(start.x - end.x) <= 1.0E-6f) {
            return 1;
        }
        if (Math.abs(start.y - end.y) <= 1.0E-6f) {
            return 2;
        }
        if (Math.abs(start.x - end.x) > 1.0E-6f &&
                Math.abs(start.y - end.y) > 1.0E-6f) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The mode is computed only here, so moving pointB or pointC after init does not change
        // it.
        mode = computeMode(pointB, pointC);
        GlFilter first = filters.get(0);
        firstPointHandle0 = GLES20.glGetUniformLocation(first.getProgram(),
                StringDecryptor.decrypt(""));
        secondPointHandle0 = GLES20.glGetUniformLocation(first.getProgram(),
                StringDecryptor.decrypt(""));
        thirdPointHandle0 = GLES20.glGetUniformLocation(first.getProgram(),
                StringDecryptor.decrypt(""));
        modeHandle0 = GLES20.glGetUniformLocation(first.getProgram(),
                StringDecryptor.decrypt(""));
        typeHandle0 = GLES20.glGetUniformLocation(first.getProgram(),
                StringDecryptor.decrypt(""));
        floatAHandle0 = GLES20.glGetUniformLocation(first.getProgram(),
                StringDecryptor.decrypt(""));
        floatBHandle0 = GLES20.glGetUniformLocation(first.getProgram(),
                StringDecryptor.decrypt(""));
        enabledHandle0 = GLES20.glGetUniformLocation(first.getProgram(),
                StringDecryptor.decrypt(""));
        // Every lookup is repeated on the second pass's program, because locations are per
        // program.
        GlFilter second = filters.get(1);
        firstPointHandle1 = GLES20.glGetUniformLocation(second.getProgram(),
                StringDecryptor.decrypt(""));
        secondPointHandle1 = GLES20.glGetUniformLocation(second.getProgram(),
                StringDecryptor.decrypt(""));
        thirdPointHandle1 = GLES20.glGetUniformLocation(second.getProgram(),
                StringDecryptor.decrypt(""));
        modeHandle1 = GLES20.glGetUniformLocation(second.getProgram(),
                StringDecryptor.decrypt(""));
        typeHandle1 = GLES20.glGetUniformLocation(second.getProgram(),
                StringDecryptor.decrypt(""));
        floatAHandle1 = GLES20.glGetUniformLocation(second.getProgram(),
                StringDecryptor.decrypt(""));
        floatBHandle1 = GLES20.glGetUniformLocation(second.getProgram(),
                StringDecryptor.decrypt(""));
        enabledHandle1 = GLES20.glGetUniformLocation(second.getProgram(),
                StringDecryptor.decrypt(""));
    }

    @Override
    protected void updateUniforms() {
        super.updateUniforms();
        GlFilter first = filters.get(0);

        // The computed mode is written through typeHandle and direction through modeHandle.
        first.setPoint(firstPointHandle0, pointA);
        first.setInteger(typeHandle0, mode);
        first.setPoint(secondPointHandle0, pointB);
        first.setPoint(thirdPointHandle0, pointC);
        first.setFloat(floatAHandle0, floatA);
        first.setInteger(modeHandle0, direction);
        first.setFloat(floatBHandle0, floatB);
        // This location gets 1 in the first pass and 2 in the second, the only value that differs
        // between the passes.
        first.setInteger(enabledHandle0, 1);

        GlFilter second = filters.get(1);
        second.setPoint(firstPointHandle1, pointA);
        second.setInteger(typeHandle1, mode);
        second.setPoint(secondPointHandle1, pointB);
        second.setPoint(thirdPointHandle1, pointC);
        second.setFloat(floatAHandle1, floatA);
        second.setInteger(modeHandle1, direction);
        second.setFloat(floatBHandle1, floatB);
        second.setInteger(enabledHandle1, 2);
    }

    @Override
    public float getWidthRatio() {
        // Both ratios return the same field. It defaults to 0, so both step offsets are 0 until
        // ratio is set.
        return ratio;
    }

    @Override
    public float getHeightRatio() {
        return ratio;
    }
}
