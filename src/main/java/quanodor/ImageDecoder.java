/*
 * Lets a session decode captured bytes and fetch optional GL filters.
 */
package quanodor;

import android.graphics.Bitmap;

public interface ImageDecoder {
    Bitmap decode(byte[] data);

    GlFilter getTransformation();

    GlFilter getFallbackTransformation();

    boolean shouldFilter();
}
