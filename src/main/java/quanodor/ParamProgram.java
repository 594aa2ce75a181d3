/*
 * A GlProgram that carries two float uniforms, strength and range, uploaded on every draw, plus a
 * level that only describe reads.
 */
package quanodor;

import android.opengl.GLES20;

public class ParamProgram extends GlProgram {


    public int strengthLocation;
    public int rangeLocation;
    public float strength;
    public float range;
    public int level;

    public ParamProgram(int level, float strength, float range){
        this.strength = strength;
        this.level = level;
        this.range = range;
    }

    @Override
    public String describe() {
        return StringTable.buildKey(this.level);
    }

    @Override
    public void onInit() {
        // Uniform locations are fetched after super.onInit and reused by onDraw on every frame.
        super.onInit();
        strengthLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        rangeLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Changes to the fields take effect at the next draw; nothing here clamps them.
        GLES20.glUniform1f(strengthLocation, strength);
        GLES20.glUniform1f(rangeLocation, range);
    }
}
