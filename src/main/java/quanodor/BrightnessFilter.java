/*
 * A render node that combines its input with a tone-curve texture made from an asset image,
 * passing scale, gamma and brightness to its shader as uniforms. The curve bitmap is shared
 * through BitmapCache3 by file name; its texture is uploaded lazily in setInputTexture and deleted
 * in release, and setParam maps slider progress onto the three values.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

/** Tone curve from an asset texture, with brightness, gamma and scale. */
public class BrightnessFilter extends RenderNode {
    public Bitmap bitmap;
    public int textureId;
    public float scale = 1f;
    public float gamma = 1f;
    public float brightness;
    private int scaleLocation;
    private int gammaLocation;
    private int brightnessLocation;

    public BrightnessFilter(Context context, String file) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // Another filter built from the same file reuses the cached bitmap instead of decoding the
        // asset again; options only matter for the load below.
        bitmap = BitmapCache3.getInstance().getBitmap(file);
        if (bitmap == null) {
            bitmap = AssetBitmapLoader.loadAssetBitmap(context, file, options);
            BitmapCache3.getInstance().putBitmap(file, bitmap);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void setParam(String name, float progress) {
        // At progress 5 all three formulas give the field defaults: 5*0.04-0.2 = 0 brightness,
        // 5*0.1+0.5 = 1 gamma, 5*0.2 = 1 scale.
        if (name.equals(FilterParams.keyBrightness)) {
            brightness = progress * 0.04f - 0.2f;
        } else if (name.equals(FilterParams.keyGlow)) {
            gamma = progress * 0.1f + 0.5f;
        } else if (name.equals(FilterParams.keySaturation)) {
            scale = progress * 0.2f;
        }
    }

    @Override
    public void setInputTexture(int texture, FramebufferFilter source, boolean newData) {
        // Inputs are rewired only when the source changes: slot 0 gets the source and slot 1 this
        // node, whose curve texture is passed on below.
        if (targets.size() < 2 || !source.equals(targets.get(0))) {
            setupFramebuffer();
            setInput(source, 0);
            setInput(this, 1);
        }
        // The curve texture is uploaded once, on the first input.
        if (textureId == 0) {
            textureId = TextureLoader.loadTexture(bitmap);
        }
        super.setInputTexture(textureId, this, newData);
        super.setInputTexture(texture, source, newData);
    }

    @Override
    public String describe() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onInit() {
        super.onInit();
        scaleLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        gammaLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        brightnessLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(scaleLocation, scale);
        GLES20.glUniform1f(gammaLocation, gamma);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }

    @Override
    public void release() {
        // textureId goes back to 0 so the next setInputTexture uploads the curve again from the
        // kept bitmap.
        super.release();
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
