package quanodor;

/** The screen that hosts the camera: told when a picture has been saved to the gallery. */
public interface FragmentCallback {
    void onImageSaved(String path, int width, int height);
}
