/*
 * Draws its upstream image together with a bitmap loaded from assets, and sets three float
 * uniforms, saturation, contrast and offset, through setParam, uploading them on every draw. The
 * bitmap is fetched once through BitmapCache3 at construction. The GL texture is created lazily
 * the first time an input arrives and deleted in release. setInputTexture therefore needs a
 * current GL context, since it may upload the texture.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

public class AdjustableTextureFilter extends RenderNode {

    public Bitmap bitmap;
    public int textureId;

    public float level;
    public float contrast = 1, offset = 0, saturation = 1;
    public int saturationLocation;
    public int contrastLocation;
    public int offsetLocation;

    /**
     * On a cache miss the asset is decoded without density scaling as RGB_565 and stored, so later
     * filters naming the same file get the same Bitmap; the options are unused on a hit.
     */
    public AdjustableTextureFilter(Context context, String file){
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        bitmap = BitmapCache3.getInstance().getBitmap(file);
        if (bitmap == null) {
            bitmap = AssetBitmapLoader.loadAssetBitmap(context, file, options);
            BitmapCache3.getInstance().putBitmap(file, bitmap);
        }
    }

    @Override
    public void release() {
        super.release();
        // Zero marks no texture, so a second release deletes nothing and the next setInputTexture
        // uploads again.
        if(textureId != 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
    }

    @Override
    public String describe() {
        return StringTable.buildFormattedString(level);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations are looked up after super.onInit so that program is set; onDraw writes to
        // these locations on every frame.
        saturationLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        contrastLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        offsetLocation = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(offsetLocation, offset);
    }

    @Override
    public void setInputTexture(int texture, FramebufferFilter textureInput, boolean setUp) {
        // Rewires only when targets has fewer than two entries or its first entry is not
        // textureInput: a framebuffer is set up, the upstream goes to slot 0 and this node's own
        // bitmap to slot 1.
        if (targets.size() < 2 || !textureInput.equals(targets.get(0))) {
            setupFramebuffer();
            setInput(textureInput, 0);
            setInput(this, 1);
        }
        if (textureId == 0) {
            textureId = TextureLoader.loadTexture(bitmap);
        }
        // Both textures are passed on: first the bitmap texture with this as its source, then the
        // upstream one.
        super.setInputTexture(textureId, this, setUp);
        super.setInputTexture(texture, textureInput, setUp);
    }

    @Override
    public void setParam(String name, float progress) {
        // Keys map to fields by the code, not by their names. keySaturation sets offset, so
        // progress 6 gives 6 × 0.06 − 0.3 = 0.06. keyBrightness sets saturation = progress × 0.2.
        // keyGlow sets contrast, so progress 5 gives 1.0. Unknown names change nothing, and new
        // values reach the shader at the next onDraw.
        if(name.equals(FilterParams.keySaturation)){
            offset = progress *0.06f - 0.3f;
        }
        if(name.equals(FilterParams.keyBrightness)){
            saturation = progress * 0.2f;
        }
        if(name.equals(FilterParams.keyGlow)){
            contrast = progress*0.1f + 0.5f;
        }
    }
}
