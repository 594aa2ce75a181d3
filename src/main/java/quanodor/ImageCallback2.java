package quanodor;

/**
 * Told when a taken picture is ready: the saved and original paths (empty while the picture only
 * stands in its capture session), the session key, the filter id and the picture size.
 */
public interface ImageCallback2 {
    void onImageReady(String inputPath, String outputPath, String captureId, int filterId, int width, int height);
}
