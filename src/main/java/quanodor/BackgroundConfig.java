package quanodor;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.belsaren.quanodor.free.text.model.CustomTextInfo;

/**
 * What one editor layer is made of (its kind, image, material, filter, colour adjustment, shadow,
 * blend and text), kept apart from the layer so that history and templates can copy it.
 * Bitmaps are not held: they stay in BitmapCacheManager under cacheKey / bitmapKey / maskKey.
 */
public class BackgroundConfig {
    public int type;
    public String id;
    public String key;
    public String label;
    public String content;
    public String path;
    public String imagePath;
    public String localPath;
    public String materialId;
    public String resourceKey;
    public String templateKey;
    public String cacheKey;
    public String bitmapKey;
    public String maskKey;
    public String thumbnailKey;
    public boolean enabled;
    public boolean locked;
    public boolean premium;
    public boolean manual;
    public boolean adjusted;
    public boolean flag;
    public int sourceType;
    public FilterParam filterParam;
    public EditRendererBean renderer;
    public EditRendererBean colorAdjust;
    public ShadowParam shadow;
    public BlendSettings blend;
    public CustomTextInfo textInfo;
    public String style;
    public String properties;
    public String extras;

    public BackgroundConfig copy() {
        BackgroundConfig c = new BackgroundConfig();
        c.type = type;
        c.id = id;
        c.key = key;
        c.label = label;
        c.content = content;
        c.path = path;
        c.imagePath = imagePath;
        c.localPath = localPath;
        c.materialId = materialId;
        c.resourceKey = resourceKey;
        c.templateKey = templateKey;
        c.cacheKey = cacheKey;
        c.bitmapKey = bitmapKey;
        c.maskKey = maskKey;
        c.thumbnailKey = thumbnailKey;
        c.enabled = enabled;
        c.locked = locked;
        c.premium = premium;
        c.manual = manual;
        c.adjusted = adjusted;
        c.flag = flag;
        c.sourceType = sourceType;
        c.filterParam = filterParam == null ? null : filterParam.copy();
        c.renderer = renderer == null ? null : renderer.copy();
        c.colorAdjust = colorAdjust == null ? null : colorAdjust.copy();
        c.shadow = shadow;
        c.blend = blend;
        c.textInfo = textInfo == null ? null : textInfo.copy();
        c.style = style;
        c.properties = properties;
        c.extras = extras;
        return c;
    }

    /** A fresh copy to build a new layer from, so the stored state stays as it was. */
    public BackgroundConfig getContent() {
        return copy();
    }

    /** Takes over the material's identity and image. */
    public void setMaterial(MaterialItem2 material) {
        if (material == null) {
            return;
        }
        materialId = material.getLocalPath();
        key = material.getLocalPath();
        localPath = material.getLocalPath();
        imagePath = material.getSummary();
    }

    /** The layer's image: the cached bitmap, else the mask result, else the image file. */
    public Bitmap getBitmap() {
        Bitmap bitmap = fromCache(cacheKey);
        if (bitmap == null) {
            bitmap = fromCache(bitmapKey);
        }
        if (bitmap == null && !TextUtils.isEmpty(imagePath)) {
            bitmap = Layer.decodeBitmap(imagePath);
        }
        return bitmap;
    }

    public Bitmap getThumbnail() {
        Bitmap bitmap = fromCache(thumbnailKey);
        return bitmap != null ? bitmap : fromCache(maskKey);
    }

    private static Bitmap fromCache(String cacheKey) {
        return TextUtils.isEmpty(cacheKey) ? null : BitmapCacheManager.getInstance().get(cacheKey);
    }
}
