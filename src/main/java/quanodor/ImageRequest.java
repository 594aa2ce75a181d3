/*
 * Immutable description of one capture to process: input and output URIs, callback, size values,
 * quality, scale type and flip flag, read through getters by the image tasks.
 */
package quanodor;

import android.net.Uri;

public class ImageRequest {

    private Uri inputUri = null;

    private Uri outputUri = null;

    private ImageCallback2 callback;
    private ColorItem scaleType;

    /**
     * forcedMode and quality start at -1; the nine-argument constructor leaves forcedMode at -1.
     */
    private int rotation,
            width,
            height,
            forcedMode = -1,
            quality = -1;
    private boolean flipped;

    public ImageRequest(int rotation, int requestedWidth, int requestedHeight, Uri inputUri,
                        Uri outputUri, ImageCallback2 callback, boolean isCaptureHorizontallyFlipped,
                        int quality, ColorItem scaleType) {
        this.width = rotation;
        this.height = requestedWidth;
        this.rotation = requestedHeight;
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        this.callback = callback;
        flipped = isCaptureHorizontallyFlipped;
        this.quality = quality;
        this.scaleType = scaleType;
    }

    /**
     * Adds a forced mode on top of the other constructor; getMode ignores values of 0 or below.
     */
    public ImageRequest(int forcedMode, int rotation, int requestedWidth, int requestedHeight,
                        Uri inputUri, Uri outputUri, ImageCallback2 callback,
                        boolean isCaptureHorizontallyFlipped, int quality, ColorItem scaleType) {
        this(rotation, requestedWidth, requestedHeight, inputUri, outputUri, callback,
                isCaptureHorizontallyFlipped, quality, scaleType);
        this.forcedMode = forcedMode;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    /**
     * A positive forced mode wins, e.g. 4 gives 4; otherwise a flipped capture gives 2 and an
     * unflipped one gives 1, so -1 and 0 both fall back to the flip flag.
     */
    public int getMode() {
        if (forcedMode > 0) {
            return forcedMode;
        }
        return isFlipped() ? 2 : 1;
    }

    public int getQuality() {
        return quality;
    }

    public int getWidth() {
        return width;
    }

    public int getRotation() {
        return rotation;
    }

    public int getHeight() {
        return height;
    }

    public ColorItem getScaleType() {
        return this.scaleType;
    }

    /**
     * Either URI may be null, since each is taken as passed to the constructor.
     */
    public Uri getInputUri() {
        return inputUri;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public ImageCallback2 getCallback() {
        return callback;
    }
}
