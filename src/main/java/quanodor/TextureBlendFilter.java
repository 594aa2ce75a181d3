/*
 * Builds a GL shader program whose fragment source is picked by a blend mode, then sets up the
 * textures and uniforms that program reads before each draw. The constructor chooses one of seven
 * fragment sources, pairs it with one shared vertex source, binds three attributes, links, and
 * looks up three uniform locations. The values the attribute bindings return are kept in fields
 * that the FrameSource getters report. Callers set the two texture ids and the alpha, and
 * advance() then pushes them into the program.
 */
package quanodor;

import android.opengl.GLES20;
import kotlin.jvm.internal.Intrinsics;

/**
 * Instances must be created and used on a thread with a current GL context, since the constructor
 * already issues program calls.
 */
public final class TextureBlendFilter implements FrameSource {
    public static final String STRING_1 = StringDecryptor.decrypt("");
    public static final String STRING_2 = StringDecryptor.decrypt("");
    public static final String STRING_3 = StringDecryptor.decrypt("");
    public static final String STRING_4 = StringDecryptor.decrypt("");
    public static final String STRING_5 = StringDecryptor.decrypt("");
    public static final String STRING_6 = StringDecryptor.decrypt("");
    public static final String STRING_7 = StringDecryptor.decrypt("");
    public static final String STRING_8 = StringDecryptor.decrypt("");
    public static final String STRING_9 = StringDecryptor.decrypt("");
    public static final String STRING_10 = StringDecryptor.decrypt("");
    public static final String STRING_11 = StringDecryptor.decrypt("");
    public static final String STRING_12 = StringDecryptor.decrypt("");
    public static final String STRING_13 = StringDecryptor.decrypt("");
    public static final String STRING_14 = StringDecryptor.decrypt("");
    public static final Companion COMPANION = new Companion(null);
    private final BlendMode blendMode;
    private final ShaderProgram shaderProgram;

    /**
     * Holds the value bindAttribute returned for the first attribute; getFrameCount reports it,
     * and it stays 0 if the program was linked before construction.
     */
    private int frameType;

    @Override
    public int getFrameCount() {
        return frameType;
    }
    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }
    /**
     * Same pattern for the second bound attribute, exposed through getCurrentFrame.
     */
    private int scaleType;

    @Override
    public int getCurrentFrame() {
        return scaleType;
    }
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
    /**
     * Same pattern for the third bound attribute, exposed through getDuration.
     */
    private int rotation;

    @Override
    public int getDuration() {
        return rotation;
    }
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
    /**
     * The uniform locations stay at their default of 0 unless linking succeeds in the constructor.
     */
    private int alphaLocation;
    private int maskLocation;
    /**
     * Texture ids stay 0 until their setters run, so both should be set before advance().
     */
    private int textureId;

    public final void setTextureId(int textureId) {
        this.textureId = textureId;
    }
    private int maskTextureId;

    public final void setMaskTextureId(int maskTextureId) {
        this.maskTextureId = maskTextureId;
    }
    private int textureLocation;
    private float alpha;

    public TextureBlendFilter(BlendMode blendMode) {
        Intrinsics.checkParameterIsNotNull(blendMode, StringDecryptor.decrypt(""));
        // Starts fully opaque, so a filter whose setAlpha is never called draws at 1.0.
        alpha = 1.0f;
        this.blendMode = blendMode;
        String shaderSource;
        switch(this.blendMode) {
            case NORMAL:
                shaderSource = StringDecryptor.decrypt("");
                break;
            case MULTIPLY:
                shaderSource = StringDecryptor.decrypt("");
                break;
            case SCREEN:
                shaderSource = StringDecryptor.decrypt("");
                break;
            case OVERLAY:
                shaderSource = StringDecryptor.decrypt("");
                break;
            case DARKEN:
                shaderSource = StringDecryptor.decrypt("");
                break;
            case LIGHTEN:
                shaderSource = StringDecryptor.decrypt("");
                break;
            case ADD:
                shaderSource = StringDecryptor.decrypt("");
                break;
            default:
                // Reached only by a BlendMode constant outside the seven listed, so construction
                // fails instead of building a program without a fragment source.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // Every mode shares the same vertex source; only the fragment source differs.
        this.shaderProgram = new ShaderProgram(StringDecryptor.decrypt(""), shaderSource);
        // Attribute bindings take effect at the next link, so they are made only while the program
        // is still unlinked.
        if (!this.shaderProgram.isLinked()) {
            setFrameType(this.shaderProgram.bindAttribute(StringDecryptor.decrypt("")));
            setScaleType(this.shaderProgram.bindAttribute(StringDecryptor.decrypt("")));
            setRotation(this.shaderProgram.bindAttribute(StringDecryptor.decrypt("")));
            // Uniform lookups need a linked program, so they run only when linking reports
            // success.
            if (this.shaderProgram.linkProgram()) {
                this.textureLocation = this.shaderProgram.getUniformLocation(StringDecryptor.decrypt(""));
                this.maskLocation = this.shaderProgram.getUniformLocation(StringDecryptor.decrypt(""));
                this.alphaLocation = this.shaderProgram.getUniformLocation(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Read on every advance(), so a change applies from the next draw on.
     */
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    // Binds the base texture to unit 0 and the mask texture to unit 3.
    @Override
    public void advance() {
        // glUniform calls target the program in use, so use() must come before the uniform writes
        // below.
        this.shaderProgram.use();
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureId);
        GLES20.glUniform1i(this.textureLocation, 0);
        GLES20.glActiveTexture(33987);
        GLES20.glBindTexture(3553, this.maskTextureId);
        // The sampler value 3 must match the unit chosen by glActiveTexture(33987); changing one
        // without the other samples the wrong texture.
        GLES20.glUniform1i(this.maskLocation, 3);
        GLES20.glUniform1f(this.alphaLocation, this.alpha);
    }

    /**
     * Has no members beyond its constructors; the one-argument constructor ignores its argument
     * and delegates to the private one.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
