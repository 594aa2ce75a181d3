/*
 * Draws its upstream image with an asset bitmap as a second input, like the other texture filters,
 * and also keeps a level that feeds describe. The constructor fetches the bitmap, or decodes and
 * caches it. setInputTexture wires the inputs and uploads the texture once, and release deletes
 * it. SoftGlowGroup creates it with level 4.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

public class ParamTextureFilter extends RenderNode {

    public Bitmap bitmap;
    public int textureId;

    public float level;

    public ParamTextureFilter(Context context, String file, int level){
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Decoding with the options above happens only when the cache has no bitmap for file.
        bitmap = BitmapCache3.getInstance().getBitmap(file);
        if (bitmap == null) {
            bitmap = AssetBitmapLoader.loadAssetBitmap(context, file, options);
            BitmapCache3.getInstance().putBitmap(file, bitmap);
        }
        // The int level is widened to float and read only by describe.
        this.level = level;
    }

    @Override
    public void setInputTexture(int texture, FramebufferFilter textureInput, boolean setUp) {
        // Rewires when targets has fewer than two entries or a different first entry: upstream to
        // slot 0, this node's bitmap to slot 1.
        if (targets.size() < 2 || !textureInput.equals(targets.get(0))) {
            setupFramebuffer();
            setInput(textureInput, 0);
            setInput(this, 1);
        }
        if (textureId == 0) {
            textureId = TextureLoader.loadTexture(bitmap);
        }
        super.setInputTexture(textureId, this, setUp);
        super.setInputTexture(texture, textureInput, setUp);
    }

    @Override
    public void release() {
        super.release();
        if(textureId != 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
    }

    @Override
    public String describe() {
        return StringTable.buildTaggedString(level);
    }
}
