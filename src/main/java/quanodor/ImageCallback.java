/*
 * Session extension that exchanges bitmaps (current and preview) and offers filter-mode, alpha,
 * reset and commit calls.
 */
package quanodor;

import android.graphics.Bitmap;

public interface ImageCallback extends Session {
    void reset();

    Bitmap getBitmap();

    void setBitmap(Bitmap bitmap);

    void setPreview(Bitmap bitmap);

    void setFilter(PaintView.Mode info);

    void setAlpha(int alpha);

    void commit();
}
