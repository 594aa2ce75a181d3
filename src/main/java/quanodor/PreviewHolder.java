package quanodor;

/** Holder of the camera preview surface (the camera view keeps a slot for it). */
public class PreviewHolder {
}
