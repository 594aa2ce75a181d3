package quanodor;

import defPackage.MenuItem2;

/** What the editor does for the watermark panel. */
public interface WatermarkOperation {
    void onViewCreated();

    void close();

    void save();

    void selectWatermark(MenuItem2 item);

    /** the watermark layer on the picture, null when there is none */
    BitmapLayer getCurrentTarget();
}
