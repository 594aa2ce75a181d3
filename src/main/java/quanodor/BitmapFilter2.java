/*
 * Wraps a Bitmap as the texture input of a ShaderProgram2 that is built with two string arguments
 * and an empty parameter map. setBitmap and ensureProcessor share the bitmap and processor fields.
 * setBitmap replaces the texture whenever a non-null bitmap arrives, and ensureProcessor builds
 * one on demand when none exists yet. The base class reads the texture and a uniform location
 * through getOptionalTexture and getOptionalLoc.
 */
package quanodor;

import android.graphics.Bitmap;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapFilter2 extends ShaderProgram2 {

    public static final String nameKey = StringDecryptor.decrypt("");
    public static final String typeKey = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion(null);
    /**
     * Uniform location, looked up once in the constructor; the value -1 marks it absent and makes
     * getOptionalLoc return null instead of a number.
     */
    private int index;
    private Texture processor;
    private Bitmap bitmap;

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }

    public BitmapFilter2() {
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new HashMap<String, Object>());
        this.index = -1;
        this.index = getProgram().getUniformLocation(StringDecryptor.decrypt(""));
    }

    public final void setBitmap(Bitmap bitmap) {
        // A null argument is ignored, so the previous bitmap and texture stay in use.
        if (bitmap != null) {
            this.bitmap = bitmap;
            Texture texture = this.processor;
            if (texture != null) {
                // The old texture is deleted before the new one is assigned, so replacing the
                // bitmap does not leave the earlier texture undeleted.
                texture.delete();
            }
            Bitmap bitmap2 = this.bitmap;
            if (bitmap2 == null) {
                Intrinsics.throwNpe();
            }
            this.processor = new Texture(bitmap2, null, 2, null);
        }
    }

    // Lazily creates the texture from the current bitmap; null while no bitmap is set.
    public final Texture ensureProcessor() {
        if (this.processor == null) {
            Bitmap bitmap = this.bitmap;
            if (bitmap == null) {
                return null;
            }
            if (bitmap == null) {
                Intrinsics.throwNpe();
            }
            this.processor = new Texture(bitmap, null, 2, null);
        }
        Texture texture = this.processor;
        if (texture == null) {
            Intrinsics.throwNpe();
        }
        return texture;
    }

    @Override
    public Integer getOptionalLoc() {
        int idx = this.index;
        if (idx != -1) {
            return idx;
        }
        return null;
    }

    @Override
    public Texture getOptionalTexture() {
        return ensureProcessor();
    }
}
