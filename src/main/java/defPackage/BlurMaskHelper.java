/*
 * Produces blurred and partly blurred versions of the photo being edited, and keeps the working
 * bitmaps in static fields between calls. renderMaskEffect captures the view's background bitmap
 * once. Then, by mask type, it shows the original, a full RenderScript blur, a blur with a shaped
 * hole, or a blur with a rotated clear band, and stores the shown result in blurBitmap.
 * applyMaskStyle commits that preview by pushing a bitmap action onto the edit history, and
 * applyBackground puts the captured original back. Both end with clearCache, so the next render
 * call captures the background again.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.Map;

import quanodor.BackgroundConfig;
import quanodor.EditAction;
import quanodor.EditHistory2;
import quanodor.ItemNode;

public class BlurMaskHelper {
    /**
     * Original background captured on the first render call after a clear. Every blur is computed
     * from it rather than from an earlier preview, so changing the level repeatedly never blurs an
     * already blurred image.
     */
    public static  Bitmap backgroundBitmap;
    public static  Map<ItemNode, Bitmap> bitmapCache;
    /**
     * Last preview produced by mask types 1 to 3. It becomes null after type 0 or a clear, and
     * applyMaskStyle reads null as nothing to commit.
     */
    public static Bitmap blurBitmap;
    public static Bitmap maskBitmap;

    /**
     * Dropping every reference means the next renderMaskEffect starts from a fresh capture of the
     * view's background.
     */
    public static void clearCache() {
        backgroundBitmap=null;
        maskBitmap=null;
        bitmapCache=null;
        blurBitmap=null;
    }

    /**
     * Shows the captured original again if one exists, then resets all fields. With nothing
     * captured it only resets.
     */
    public static void applyBackground(PhotoEditView photoEditView) {
        if(backgroundBitmap!=null)
            photoEditView.setBitmapWithRenderer(backgroundBitmap,photoEditView.getEditRendererBean());
        clearCache();
    }

    public static void applyMaskStyle(EditHistory2 editHistory, PhotoEditView photoEditView, String filter, boolean blur) {
        // No blurred preview exists, either because type 0 was chosen or nothing was rendered, so
        // no history entry is pushed, but the fields are still reset.
        if(blurBitmap==null){
            clearCache();
            return;
        }

        photoEditView.resetCanvas();
        BackgroundConfig config = photoEditView.buildBackgroundConfig(filter);
        // The blur argument travels with the config into the history action.
        config.flag=blur;
        editHistory.push(EditAction.createBitmapAction(editHistory,config));
        // Clearing after the push stops a later commit from pushing the same preview twice.
        clearCache();
    }

    /**
     * Renders one preview for the given item and mask type. A null item does nothing, and level is
     * used as the blur radius.
     */
    public static void renderMaskEffect(PhotoEditView photoEditView, ItemNode item,int maskType , int level) {
        if(item==null) return;
        if(backgroundBitmap==null){
            backgroundBitmap=photoEditView.getBackgroundBitmap();
        }
        BlurEraserView blurMaskView=photoEditView.getBlurMaskView();
        Rect rect=blurMaskView.getWorkRect();
        // Scale from work-rect (view) pixels to bitmap pixels, taken from the widths and applied
        // to both axes. For example, a 2000 px wide bitmap shown in a 500 px wide work rect gives
        // bw = 4, so a centre 100 px right of rect.left maps to bitmap x = 400.
        float bw=backgroundBitmap.getWidth()*1.0f/rect.width();

        float cx=(blurMaskView.getCenterX()-rect.left)*bw;
        float cy=(blurMaskView.getCenterY()-rect.top)*bw;

        // Only types 0 to 3 are handled. Any other value only captures the background and leaves
        // the view unchanged.
        switch (maskType){
            case 0: {
                if (backgroundBitmap != null) {
                    photoEditView.setBitmapWithRenderer(backgroundBitmap,photoEditView.getEditRendererBean());
                    blurBitmap=null;
                }
            }
            break;
            case 1: {
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so level has to stay in
                // that range for types 1 to 3.
                blurBitmap = blurBitmap(photoEditView.getContext(), backgroundBitmap, level);
                photoEditView.setBitmapWithRenderer(blurBitmap,photoEditView.getEditRendererBean());
            }
            break;
            case 2:{
                // The on-screen circle radius is converted to bitmap pixels with the same factor
                // as the centre.
                float radius=blurMaskView.getRadius()*bw;
                Bitmap maskImg=blurBitmap(photoEditView.getContext(), backgroundBitmap, level);
                Bitmap bitmap=cutoutMask(photoEditView.getContext(),backgroundBitmap, maskImg,radius,cx,cy);
                photoEditView.setBitmapWithRenderer(blurBitmap = bitmap,photoEditView.getEditRendererBean());
            }
            break;
            case 3: {
                Bitmap maskImg=blurBitmap(photoEditView.getContext(), backgroundBitmap, level);
                // The band height is scaled to bitmap pixels. The angle needs no scaling because
                // rotation does not depend on units.
                float lineHeight=blurMaskView.getLineHeight()*bw;
                float angle=blurMaskView.getAngle();
                Bitmap bitmap=composeLinearMask(photoEditView.getContext(), backgroundBitmap,maskImg , lineHeight, angle,cx,cy);
                photoEditView.setBitmapWithRenderer(bitmap,photoEditView.getEditRendererBean());
                blurBitmap=bitmap;
            }
            break;
        }
    }



    /**
     * Copies the input into a mutable bitmap of the same config, wraps the input in an Allocation,
     * and runs the Gaussian intrinsic into a second allocation of the same type. It then copies
     * the pixels back into the copy, so the passed bitmap is left untouched. U8_4 means four 8-bit
     * channels per pixel.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        Bitmap outBitmap = bitmap.copy(bitmap.getConfig(), true);
        RenderScript rs = RenderScript.create(context);
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
        Allocation out = Allocation.createTyped(rs, overlayAlloc.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(radius);
        blur.setInput(overlayAlloc);
        blur.forEach(out);
        out.copyTo(outBitmap);
        return outBitmap;
    }

    /**
     * 图层混合
     *
     * @param bitmap   原图
     * @param bgBitmap 模糊图
     */
    public static Bitmap cutoutMask(Context context, Bitmap bitmap, Bitmap bgBitmap, float radius, float centerX, float centerY) {
        // Images with transparency take the two-layer path below, so transparent areas stay
        // transparent instead of picking up the original's pixels.
        boolean isPng = bitmap.hasAlpha();
        // The opaque pixels of this drawable decide where the blur is removed. It is stretched
        // into the square target.
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pb);// 获取图片

        Rect source = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        // Square with side 2 × radius centred on the touch point, with each edge truncated to an
        // int. For example, radius 50 at (200, 300) gives left 150, top 250, right 250, bottom
        // 350.
        RectF target = new RectF((int) (centerX - radius),// left
                (int) (centerY - radius),// top
                (int) (centerX + radius),// right
                (int) (centerY + radius));// bottom

        // The result starts as a copy of the original. On the opaque path, the hole cut in the
        // blur therefore reveals these original pixels.
        Bitmap resultBitmap = bitmap.copy(bitmap.getConfig(), true);

        Canvas mCanvas = new Canvas(resultBitmap); // 创建画布
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 创建帮助对象
        Paint paint = new Paint();
        // DST_OUT keeps the destination only where the drawn mask is transparent, so drawing the
        // mask over the blur punches the hole.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        if (isPng) {
            // The copy is wiped first so the original's pixels cannot show through the blur's
            // transparent areas. The hole is filled separately below.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The layer isolates the blur and its DST_OUT cut from the cleared base. Without it,
            // the cut would erase whatever is already on the canvas.
            int saveCount = mCanvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
            // 绘制模糊图
            mCanvas.drawBitmap(bgBitmap, 0, 0, paint);
            paint.setXfermode(xfermode);
            // 绘制上面的图片
            mCanvas.drawBitmap(maskBitmap, source, target, paint);
            mCanvas.restoreToCount(saveCount);
            //挖空后的图
            Bitmap resultBitmap1 = bitmap.copy(bitmap.getConfig(), true);

            Canvas mCanvas1 = new Canvas(resultBitmap1); // 创建画布

            mCanvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The layer is limited to the target square, so only pixels inside it survive the
            // restore onto the cleared bitmap.
            int saveCount1 = mCanvas1.saveLayer(target.left, target.top, target.right, target.bottom, null, Canvas.ALL_SAVE_FLAG);

            paint.setXfermode(null);
            //绘制原图
            mCanvas1.drawBitmap(bitmap, 0, 0, paint);

            // 绘制上面的图片
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // DST_IN keeps the original only where the mask is opaque, the exact complement of the
            // DST_OUT cut above.
            mCanvas1.drawBitmap(maskBitmap, source, target, paint);
            mCanvas1.restoreToCount(saveCount1);

            //两张图叠加起来
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            mCanvas.drawBitmap(resultBitmap1, 0, 0, paint);

        } else {
            // Opaque images: the blur with its hole is composited over the original copy, so the
            // original shows through the hole.
            int saveCount = mCanvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
            // 绘制模糊图
            mCanvas.drawBitmap(bgBitmap, 0, 0, paint);
            // 设置混合模式
            paint.setXfermode(xfermode);

            // 绘制上面的图片
            mCanvas.drawBitmap(maskBitmap, source, target, paint);
            mCanvas.restoreToCount(saveCount);
        }

        return resultBitmap; // 返回
    }


    /**
     * 图层混合
     *
     * @param bitmap   原图
     * @param bgBitmap 模糊图
     */
    public static Bitmap composeLinearMask(Context context, Bitmap bitmap, Bitmap bgBitmap, float lineHeight, float angle, float centerX, float centerY) {
        boolean isPng = bitmap.hasAlpha();
        // This drawable is stretched into a long horizontal band that is then rotated. Its opaque
        // pixels mark the area left sharp.
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pc);


        Bitmap resultBitmap = bitmap.copy(bitmap.getConfig(), true);

        Canvas mCanvas = new Canvas(resultBitmap); // 创建画布


        int w = bitmap.getWidth();
        int h = bitmap.getHeight();


        // 创建帮助对象
        Paint paint = new Paint();


        // The band runs 2 × the longer side each way from the centre, so it still crosses the
        // whole image at any rotation. For example, a 1000 × 800 bitmap with centre (500, 400) and
        // lineHeight 100 gives a target from x -1500 to 2500 and y 350 to 450.
        int maxLength = w > h ? w : h;
        float x = centerX - maxLength * 2;
        float y = centerY - lineHeight / 2f;
        float right = centerX + maxLength * 2;
        float bottom = centerY + lineHeight / 2f;

        RectF target = new RectF(x,
                y,
                right,
                bottom);


        Rect source = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());


        if (isPng) {

            //旋转的内容
            Bitmap mirageBitmap = bitmap.copy(bitmap.getConfig(), true);
            Canvas canvas2 = new Canvas(mirageBitmap); // 创建画布
            canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int count1 = canvas2.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);

            paint.setXfermode(null);
            // The band is drawn rotated about the centre, and the rotation is undone before the
            // original is drawn, so the photo itself stays upright. SRC_IN then keeps the original
            // only where the band is.
            canvas2.rotate(angle, centerX, centerY);
            canvas2.drawBitmap(maskBitmap, source, target, paint);
            canvas2.rotate(-angle, centerX, centerY);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(bitmap, 0, 0, paint);



            canvas2.restoreToCount(count1);



            //模糊内容
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int count2 = mCanvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);

            paint.setXfermode(null);
            mCanvas.drawBitmap(bgBitmap, 0, 0, paint);
            mCanvas.rotate(angle, centerX, centerY);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mCanvas.drawBitmap(maskBitmap, source, target, paint);

            mCanvas.restoreToCount(count2);


            // ADD joins the blur-with-band-removed and the sharp band into one image.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            mCanvas.drawBitmap(mirageBitmap, 0, 0, paint);

        } else {
            // Opaque images: the blur with the rotated band cut out lies over the original copy,
            // so the band shows the original. Restoring the layer also drops the rotation.
            int saveCount = mCanvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
            // 绘制模糊图
            mCanvas.drawBitmap(bgBitmap, 0, 0, paint);
            // 设置混合模式

            // 绘制上面的图片
            mCanvas.rotate(angle, centerX, centerY);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            mCanvas.drawBitmap(maskBitmap, source, target, paint);

            mCanvas.restoreToCount(saveCount);
        }


        return resultBitmap; // 返回
    }


}
