package quanodor;

/** Turn of the picture on a texture, in steps of 90 degrees. */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
