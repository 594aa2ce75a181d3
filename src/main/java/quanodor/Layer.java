/*
 * Base of the editor's canvas items. Each layer holds a Matrix that maps its content (getWidth()
 * by getHeight() pixels, from getBitmap in subclasses) onto the view, plus flags for visibility,
 * locking, selection and alpha. The geometry methods read the matrix into one shared scratch array
 * to derive rotation, scale, mirrored state, the mapped centre and bounds, and hit tests.
 * Subclasses supply getType and draw and usually getBitmap; without a bitmap all sizes are 0.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.text.TextUtils;

/**
 * One item on the photo editor's canvas (sticker, mask, text, watermark): content of
 * getWidth() x getHeight() placed on the canvas through its matrix, with the config it was made from.
 */
public abstract class Layer {
    /**
     * Counter for layer ids, shared by the whole class; the first layer made gets id 1.
     */
    private static int nextId = 1;

    private final int id = nextId++;
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused by every geometry method, so each method reads
     * it right after filling it.
     */
    private final float[] values = new float[9];

    public BackgroundConfig source;
    /** Display mode (1 sticker, 2 text, 3 fixed background, 4/5 watermark), see setDisplayMode. */
    public int type;
    public int layerType;
    public boolean hidden;
    public boolean enabled = true;
    public float centerX;
    public float centerY;
    public PorterDuff.Mode porterDuffMode;

    private int layerSubtype;
    private int alpha = 255;
    private int zIndex;
    private int parentId;
    private boolean locked;
    private boolean selected;
    private Bitmap thumbnail;

    /** Kind of layer class: 0 sticker, 4 mask, 5 text, 6 watermark. */
    public abstract int getType();

    public int getKind() {
        return getType();
    }

    public abstract void draw(Canvas canvas, int mode);

    public int getWidth() {
        Bitmap bitmap = getBitmap();
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        Bitmap bitmap = getBitmap();
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /**
     * The base class has no bitmap, so getWidth and getHeight return 0 unless a subclass overrides
     * this.
     */
    public Bitmap getBitmap() {
        return null;
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public int getId() {
        return id;
    }

    public int getLayerId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Layer setMatrix(Matrix m) {
        if (m != null) {
            // Copies the values into the layer's own matrix; a null argument changes nothing.
            matrix.set(m);
        }
        return this;
    }

    public BackgroundConfig getSource() {
        return source;
    }

    public void setSource(BackgroundConfig source) {
        this.source = source;
    }

    public BackgroundConfig getConfig() {
        return getSource();
    }

    public void setConfig(BackgroundConfig config) {
        setSource(config);
    }

    public BackgroundConfig getBackgroundConfig() {
        return getSource();
    }

    public BackgroundConfig getInfo() {
        return getSource();
    }

    public int getLayerType() {
        return layerType;
    }

    public void setLayerType(int layerType) {
        this.layerType = layerType;
    }

    public int getLayerSubtype() {
        return layerSubtype;
    }

    public void setLayerSubtype(int layerSubtype) {
        this.layerSubtype = layerSubtype;
    }

    public void setDisplayMode(int mode) {
        this.type = mode;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Layers that stand on the photo itself (not the fixed background) snap to the display edges. */
    public boolean isEdgeSnapEnabled() {
        return type != 3;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    protected static int getDefaultAlpha() {
        return 255;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public boolean isOpaque() {
        // Only an alpha of exactly 255 counts as opaque.
        return alpha == 255;
    }

    public ColorFilter getColorFilter() {
        return null;
    }

    public int getBlendMode() {
        return 0;
    }

    /** A negative determinant of the matrix's scale part means the content is mirrored. */
    public boolean isMirrored() {
        matrix.getValues(values);
        // Example: a matrix after postScale(-1, 1) has MSCALE_X -1 and MSCALE_Y 1, so the
        // determinant is -1 and the layer counts as mirrored.
        return values[Matrix.MSCALE_X] * values[Matrix.MSCALE_Y] - values[Matrix.MSKEW_X] * values[Matrix.MSKEW_Y] < 0;
    }

    public float getRotation() {
        return getRotation(matrix);
    }

    public float getRotation(Matrix m) {
        m.getValues(values);
        // Example: after setRotate(90), MSCALE_X is 0 and MSKEW_X is -1. atan2 gives -90 degrees,
        // which is negated to 90.
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    public float getScale() {
        matrix.getValues(values);
        // Takes the length of the matrix's first column, so rotation does not change it. Scale 2
        // rotated by 90 degrees has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getCenterX() {
        PointF center = getCenterOnView();
        return center.x;
    }

    public float mapWidth(Matrix m) {
        m.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]) * getWidth();
    }

    public float mapHeight(Matrix m) {
        m.getValues(values);
        // The y-axis scale is the length of the matrix's second column, multiplied here by the
        // content height.
        return (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]) * getHeight();
    }

    public float getScaledWidth(Matrix m) {
        return mapWidth(m);
    }

    public float getScaledHeight(Matrix m) {
        return mapHeight(m);
    }

    public void mapPoints(float[] dst, float[] src) {
        getMatrix().mapPoints(dst, src);
    }

    /** The centre of the content in its own coordinates. */
    public void getCenter(PointF out) {
        out.set(getWidth() / 2f, getHeight() / 2f);
    }

    public void setCenter(PointF out) {
        // Fills out with the local centre, as getCenter does; nothing on the layer is set.
        getCenter(out);
    }

    /** The centre of the content mapped through the matrix onto the view. */
    public void mapPoint(PointF out, float[] dst, float[] src) {
        // Example: content of 100 by 50 under a translation of (10, 20) has local centre (50, 25),
        // which maps to (60, 45).
        getCenter(out);
        src[0] = out.x;
        src[1] = out.y;
        mapPoints(dst, src);
        out.set(dst[0], dst[1]);
    }

    public void computeMappedCenter(PointF out, float[] src, float[] dst) {
        mapPoint(out, dst, src);
    }

    public PointF getCenterOnView() {
        PointF center = new PointF();
        mapPoint(center, new float[2], new float[2]);
        return center;
    }

    public void getBoundPoints(float[] out) {
        float w = getWidth();
        // Fills out[0..7] with the corners as x,y pairs: top-left, top-right, bottom-left,
        // bottom-right. out needs at least eight slots.
        float h = getHeight();
        out[0] = 0;
        out[1] = 0;
        out[2] = w;
        out[3] = 0;
        out[4] = 0;
        out[5] = h;
        out[6] = w;
        out[7] = h;
    }

    public void getMappedBoundPoints(float[] dst, float[] src) {
        mapPoints(dst, src);
    }

    /** The content's bounds mapped through the given matrix. */
    public void mapRect(Matrix m, RectF dst) {
        dst.set(0, 0, getWidth(), getHeight());
        // Matrix.mapRect gives the axis-aligned box around the mapped corners, so a rotated layer
        // yields a box larger than its content.
        m.mapRect(dst);
    }

    public void mapBounds(Matrix m, RectF dst) {
        mapRect(m, dst);
    }

    /** Whether the view point (x, y) falls on the content. */
    public boolean contains(float[] point) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to 0, hits nothing.
        if (!getMatrix().invert(inverse)) {
            return false;
        }
        float[] local = new float[2];
        inverse.mapPoints(local, point);
        // Edges count as inside. Example: with the matrix scaled by 2 and content of 100 by 50,
        // view point (150, 80) maps back to (75, 40), which is a hit.
        return local[0] >= 0 && local[1] >= 0 && local[0] <= getWidth() && local[1] <= getHeight();
    }

    /** Back to the untransformed state (identity matrix, shown, unlocked). */
    public void reset() {
        // Alpha, z-index, selection and thumbnail keep their values.
        matrix.reset();
        hidden = false;
        locked = false;
    }

    public void refresh() {
    }

    public void release() {
    }

    public void recycle() {
        // Only the thumbnail is freed here; the bitmap from getBitmap is left alone.
        matrix.reset();
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
        }
        thumbnail = null;
    }

    public static Bitmap decodeBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // BitmapFactory.decodeFile returns null for a file it cannot decode. Running out of
            // memory while decoding also gives null instead of an error.
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(String path) {
        return decodeBitmap(path);
    }
}
